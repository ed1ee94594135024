/*
 * Tests PositionUtil's readout formats and its flight paths, each of which has 120 positions and
 * ends exactly on its target.
 */
package com.solrito.chinesejar.gfearth.utils;

import static org.junit.Assert.assertEquals;

import gov.nasa.worldwind.geom.Position;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PositionUtilTest {

    @Test
    public void readoutFormatsHemispheresAndUnits() {
        assertEquals("35.003°N", PositionUtil.formatLatitude(35.003));
        assertEquals("12.500°S", PositionUtil.formatLatitude(-12.5));
        assertEquals("116.400°E", PositionUtil.formatLongitude(116.4));
        // Longitude is padded to three integer digits, so 73.5 gets a leading space; altitudes
        // below 100 km show in metres, and from 100 km on in kilometres with grouping.
        assertEquals(" 73.500°W", PositionUtil.formatLongitude(-73.5));
        assertEquals("99,999 m", PositionUtil.formatAltitude(99999));
        assertEquals("100 km", PositionUtil.formatAltitude(100e3));
        assertEquals("20,570 km", PositionUtil.formatAltitude(2.057e7));
    }

    @Test
    public void pathsTake120StepsAndEndOnTheTarget() {
        Position from = new Position(10, 20, 1e6);
        Position to = new Position(-30, 60, 5e3);
        assertEnd(PositionUtil.getInitMovePositions(35.003, 103.033, 2.6e7, 2.057e7),
                new Position(35.003, 103.033, 2.057e7));
        List<Position> reset = PositionUtil.resetMovePositions(from, to);
        assertEnd(reset, to);
        // The first step has already moved one 120th of the way: 10 + (-30 - 10) / 120 = 9.667.
        assertEquals(9.667, reset.get(0).latitude, 1e-3);
        assertEnd(PositionUtil.getMovePositions(from, to), to);
    }

    @Test
    public void flightCruisesHigherTheFartherItGoes() {
        // latitude gap, longitude gap (whole degrees), cruise altitude
        double[][] cases = {
                {5, 10, 500000}, {6, 0, 2000000}, {0, 11, 2000000},
                {10, 20, 2000000}, {11, 0, 20000000}, {0, 21, 20000000}};
        // Index 59 is the middle of a 120-step path, and delta 0 means that step sits exactly at
        // the cruise altitude. Gaps up to 5° of latitude and 10° of longitude cruise at 500 km,
        // gaps up to 10° and 20° at 2,000 km, and anything wider at 20,000 km.
        for (double[] c : cases) {
            List<Position> path = PositionUtil.getMovePositions(
                    new Position(0, 0, 1e6), new Position(c[0], c[1], 5e3));
            assertEquals(c[0] + "/" + c[1], c[2], path.get(59).altitude, 0);
        }
    }

    private static void assertEnd(List<Position> path, Position target) {
        // The 1e-6 tolerance allows rounding in the steps but still requires the last position to
        // be the target.
        assertEquals(120, path.size());
        Position last = path.get(119);
        assertEquals(target.latitude, last.latitude, 1e-6);
        assertEquals(target.longitude, last.longitude, 1e-6);
        assertEquals(target.altitude, last.altitude, 1e-6);
    }
}
