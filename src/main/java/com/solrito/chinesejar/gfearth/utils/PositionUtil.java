/*
 * Builds movement paths as lists of 120 World Wind positions, each a linear step from a start
 * toward a target, and formats coordinates as display strings. getInitMovePositions sweeps
 * longitude from zero at a fixed latitude while altitude changes evenly. resetMovePositions
 * interpolates all three coordinates in a straight line. getMovePositions moves latitude and
 * longitude linearly but shapes altitude into climb, cruise and descent phases. Each path leaves
 * out its start point and ends on the target.
 */
package com.solrito.chinesejar.gfearth.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import gov.nasa.worldwind.geom.Position;

import java.util.ArrayList;
import java.util.List;

public class PositionUtil {
    private static final String TAG = "PositionUtil";
    private static final int POINT_SECOND = 3;
    /**
     * 120 points divide evenly by three, so getMovePositions can split them into three 40-point
     * phases.
     */
    private static final int POINTS_COUNT = POINT_SECOND * 40;

    public static List<Position> getInitMovePositions(double latitude, double longitude, double fromAlt, double toAlt) {

        List<Position> result = new ArrayList<>();

        // Longitude starts from zero, not from a given origin: with longitude 120, each step adds
        // 1 degree, so point i sits at i degrees.
        double D_Lon = longitude / POINTS_COUNT;
        double D_Alt = (fromAlt - toAlt) / POINTS_COUNT;
        // The loop runs i = 1..120, so the start is skipped and the last point lands on the target
        // longitude and on toAlt.
        for (int i = 1; i < POINTS_COUNT + 1; i++) {
            Position position = new Position(latitude, i * D_Lon,
                    fromAlt - i * D_Alt);
            result.add(position);
        }
        return result;
    }

    public static List<Position> resetMovePositions(Position preP, Position newP) {
        List<Position> result = new ArrayList<>();

        double D_Lat = (newP.latitude - preP.latitude) / POINTS_COUNT;
        double D_Lon = (newP.longitude - preP.longitude) / POINTS_COUNT;
        double D_Alt = (newP.altitude - preP.altitude) / POINTS_COUNT;

        for (int i = 1; i < POINTS_COUNT + 1; i++) {
            Position position = new Position(preP.latitude + i * D_Lat,
                    preP.longitude + i * D_Lon, preP.altitude + i * D_Alt);
            result.add(position);
        }

        return result;
    }

    public static List<Position> getMovePositions(Position preP, Position newP) {

        Log.d(TAG, preP.toString());
        Log.d(TAG, newP.toString());

        List<Position> result = new ArrayList<>();

        // The differences are truncated, so a latitude gap of 10.9 counts as 10 and does not pick
        // the highest cruise altitude.
        int D_Lat_int = (int) (Math.abs(newP.latitude - preP.latitude));
        int D_Lon_int = (int) (Math.abs(newP.longitude - preP.longitude));

        // Cruise altitude grows with the distance between the two positions
        int D_alt_center = 500000;
        // Example: going from (0, 0) to (8, 25) gives a longitude gap of 25, which is above 20, so
        // the cruise altitude is 20,000,000 m.
        if (D_Lat_int > 10 || D_Lon_int > 20) D_alt_center = 20000000;
        else if (D_Lat_int > 5 || D_Lon_int > 10) D_alt_center = 2000000;

        double D_Lat = (newP.latitude - preP.latitude) / POINTS_COUNT;
        double D_Lon = (newP.longitude - preP.longitude) / POINTS_COUNT;

        // First third climbs, middle third cruises, last third descends
        double D_Alt_up = (D_alt_center - preP.altitude) / (POINTS_COUNT / 3);
        double D_Alt_down = (D_alt_center - newP.altitude) / (POINTS_COUNT / 3);
        for (int i = 1; i < POINTS_COUNT + 1; i++) {
            if (i < POINTS_COUNT / 3 + 1) {
                Position position = new Position(preP.latitude + i * D_Lat,
                        preP.longitude + i * D_Lon,
                        preP.altitude + i * D_Alt_up);
                result.add(position);
            } else if (i < 2 * POINTS_COUNT / 3 + 1) {
                Position position = new Position(preP.latitude + i * D_Lat,
                        preP.longitude + i * D_Lon, D_alt_center);
                result.add(position);
            } else {
                Position position = new Position(preP.latitude + i * D_Lat,
                        preP.longitude + i * D_Lon, D_alt_center - (i - 2 * POINTS_COUNT / 3) * D_Alt_down);
                result.add(position);
            }
        }
        return result;
    }

    @SuppressLint("DefaultLocale")
    public static String formatLatitude(double lat) {
        int sign = (int) Math.signum(lat);
        // Multiplying by the sign prints the magnitude; −12.5 gives "12.500°S", and 0 gives "N".
        return String.format("%6.3f°%s", lat * sign, sign >= 0 ? "N" : "S");
    }

    @SuppressLint("DefaultLocale")
    public static String formatLongitude(double lon) {
        int sign = (int) Math.signum(lon);
        return String.format("%7.3f°%s", lon * sign, sign >= 0 ? "E" : "W");
    }

    @SuppressLint("DefaultLocale")
    public static String formatAltitude(double alt) {
        // From 100,000 m upward the value prints in kilometres, so 250,000 gives "250 km", while
        // 99,999 gives "99,999 m" with grouping separators.
        boolean km = alt >= 100e3;
        String unit = alt < 100e3 ? "m" : "km";
        double scale = km ? 1e3 : 1;
        return String.format("%,.0f %s", alt / scale, unit);
    }
}
