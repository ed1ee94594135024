/*
 * Robolectric tests of the main screen, each starting the app afresh through TestSupport and
 * driving it with menu clicks, drawer choices and direct location callbacks. A camera flight moves
 * only when a test runs the main looper's clock, so every check of the latitude, longitude and
 * altitude readout comes after a five-second idle. Answers from the backend and from the location
 * client arrive later, so the tests that need them poll with waitUntil instead of idling for a
 * fixed time.
 */
package com.solrito.chinesejar.gfearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.solrito.chinesejar.gfearth.ui.about.AboutActivity;
import com.solrito.chinesejar.gfearth.ui.globe.GlobeFragment;
import com.solrito.chinesejar.gfearth.ui.globe.GlobePresenter;
import com.solrito.chinesejar.gfearth.ui.globe.experimental.AtmosphereLayer;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.layer.BackgroundLayer;
import gov.nasa.worldwind.layer.LayerList;
import gov.nasa.worldwind.layer.RenderableLayer;
import gov.nasa.worldwind.ogc.WmsLayer;
import gov.nasa.worldwind.shape.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both location permissions, always denied or granted as a pair in these tests.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private GlobeFragment globe;

    /**
     * Runs before each test: it starts the backend and fully sets up the activity, and keeps the
     * controller so a test can recreate the activity.
     */
    @Before
    public void start() throws Exception {
        controller = TestSupport.startAppController();
        activity = controller.get();
        globe = TestSupport.globe(activity);
    }

    @Test
    public void startShowsGlobeAndIntroEndsOnChina() {
        LayerList layers = globe.getWorldWindow().getLayers();
        // The order is checked index by index: background first, then atmosphere, WMS imagery and
        // a RenderableLayer on top.
        assertEquals(4, layers.count());
        assertTrue(layers.getLayer(0) instanceof BackgroundLayer);
        assertTrue(layers.getLayer(1) instanceof AtmosphereLayer);
        assertTrue(layers.getLayer(2) instanceof WmsLayer);
        assertTrue(layers.getLayer(3) instanceof RenderableLayer);

        // Five seconds lets the intro flight finish; 20,570 km is the 2.057e7 m end altitude also
        // used in PositionUtilTest.
        TestSupport.idle(5);
        assertReadout("35.003°N", "103.033°E", "20,570 km");
    }

    @Test
    public void locateMeRunsAMapOnlyWithPermission() throws Exception {
        // With both permissions denied, the click ends in the permission message toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        shadowOf(activity).clickMenuItem(R.id.action_location);
        assertEquals(activity.getString(R.string.message_location_permission), ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        shadowOf(activity).clickMenuItem(R.id.action_location);
        // Once permission is granted, the AMap client runs, and its answer reaches the user as a
        // toast whose text carries errorCode=13; the test polls because that answer comes later.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("errorCode=13"));
    }

    @Test
    public void aTurnWhileLocatingLeavesOnlyTheNewActivityAnswered() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The old activity's client asks, and is destroyed with it before it answers.
        shadowOf(activity).clickMenuItem(R.id.action_location);
        // Recreating the activity, as a screen turn does, destroys the first activity while its
        // request is still open, and the new activity then asks again.
        activity = controller.recreate().get();
        shadowOf(activity).clickMenuItem(R.id.action_location);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() > 0);
        TestSupport.settle();
        // Only one toast appears even after late answers have had time to land, so the destroyed
        // activity's request never reaches the screen.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void locationFixFliesThere() {
        // Calls the listener directly with a built location instead of going through the location
        // client.
        activity.onLocationChanged(fix(31.2304, 121.4737));
        TestSupport.idle(5);
        // A location lands the camera at 5,000 m, well below the intro's altitude.
        assertReadout("31.230°N", "121.474°E", "5,000 m");
    }

    @Test
    public void resetClearsShapesAndFliesBack() {
        TestSupport.idle(5);
        activity.onLocationChanged(fix(-33.8568, 151.2153));
        // Adds a shape so that the reset has something to clear.
        new GlobePresenter(globe).setPath();
        TestSupport.idle(5);
        assertReadout("33.857°S", "151.215°E", "5,000 m");

        shadowOf(activity).clickMenuItem(R.id.action_reset);
        // The shapes are gone as soon as reset is clicked, while the flight back still needs the
        // looper to run.
        assertEquals(0, globe.getRenderableLayer().count());
        TestSupport.idle(5);
        assertReadout("35.003°N", "103.033°E", "20,570 km");
    }

    @Test
    public void backClosesTheDrawerFirst() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so one idle is enough to see it open.
        drawer.openDrawer(GravityCompat.START, false);
        TestSupport.idle(1);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open must close the drawer rather than finish the activity, which
        // the last assert checks.
        activity.onBackPressed();
        TestSupport.idle(1);
        // Robolectric draws no frames: run the drawer's closing slide as a draw would.
        drawer.computeScroll();
        TestSupport.idle(1);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aboutShowsNameVersionAndBriefAndHidesAnEmptyField() {
        TestSupport.chooseInDrawer(activity, R.id.nav_about);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("GF Earth", TestSupport.text(about, R.id.about_name));
        assertEquals("1.0", TestSupport.text(about, R.id.about_version));
        assertEquals(activity.getString(R.string.about_brief), TestSupport.text(about, R.id.about_brief));
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_version).getVisibility());

        // Editing Robolectric's stored package info makes the next AboutActivity read an empty
        // version name.
        shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).versionName = "";
        about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        // Only the empty version field goes GONE; the name keeps its text and stays VISIBLE.
        assertEquals(View.GONE, about.findViewById(R.id.about_version).getVisibility());
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_name).getVisibility());
    }

    @Test
    public void setPathAddsItsThreePointPath() {
        new GlobePresenter(globe).setPath();
        RenderableLayer shapes = globe.getRenderableLayer();
        assertEquals(1, shapes.count());
        StringBuilder positions = new StringBuilder();
        // Positions are joined through Position.toString, so the expected text follows its lat=,
        // lon=, alt= form.
        for (Position position : ((Path) shapes.getRenderable(0)).getPositions()) {
            positions.append(position).append("; ");
        }
        // Three points: the two ends at 100 km altitude and the middle one at 1,000 km.
        assertEquals("lat=50.0, lon=-180.0, alt=100000.0; lat=30.0, lon=-180.0, alt=1000000.0; "
                + "lat=50.0, lon=-40.0, alt=100000.0; ", positions.toString());
    }

    /**
     * Builds a successful reading from the gps provider; error code 0 is the no-error case that
     * the flight tests rely on.
     */
    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        return fix;
    }

    /**
     * Compares the three readout TextViews as formatted text, so any change to PositionUtil's
     * formats breaks these checks too.
     */
    private void assertReadout(String latitude, String longitude, String altitude) {
        assertEquals(latitude, TestSupport.text(activity, R.id.latTextView));
        assertEquals(longitude, TestSupport.text(activity, R.id.lonTextView));
        assertEquals(altitude, TestSupport.text(activity, R.id.altTextView));
    }
}
