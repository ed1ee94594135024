/*
 * Robolectric tests of the AQI panel opened from the drawer. The panel fills province tabs and
 * city rows from the backend. A click on a city draws the city's outline polygons and a label on
 * the globe's shape layer, then flies the camera there. Each test waits for the rows by count with
 * waitUntil, then settles so no late answer changes the views during the checks.
 */
package com.solrito.chinesejar.gfearth.ui.aqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solrito.chinesejar.gfearth.MainActivity;
import com.solrito.chinesejar.gfearth.R;
import com.solrito.chinesejar.gfearth.TestSupport;
import com.solrito.chinesejar.gfearth.ui.cultural.CulturalFragment;
import com.solrito.chinesejar.gfearth.utils.AqiUtil;

import gov.nasa.worldwind.layer.RenderableLayer;
import gov.nasa.worldwind.shape.Label;
import gov.nasa.worldwind.shape.Polygon;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AqiPanelTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private TabLayout tabs;
    private RecyclerView cities;
    private RenderableLayer shapes;

    @Before
    public void openPanel() throws Exception {
        controller = TestSupport.startAppController();
        activity = controller.get();
        TestSupport.idle(5);
        TestSupport.chooseInDrawer(activity, R.id.nav_aqi);
        findPanel();
    }

    /**
     * Looks the views up again, because a recreated activity has new ones, then waits for the
     * first load: 4 province tabs and 3 city rows for the first province.
     */
    private void findPanel() throws Exception {
        tabs = activity.findViewById(R.id.provinceTabLayout);
        cities = activity.findViewById(R.id.provinceRecyclerView);
        shapes = TestSupport.globe(activity).getRenderableLayer();
        TestSupport.idle(1);
        // Both counts must hold at once, because the tabs can appear before the first province's
        // rows.
        TestSupport.waitUntil(() -> tabs.getTabCount() == 4 && cities.getChildCount() == 3);
        TestSupport.settle();
    }

    @Test
    public void panelListsProvincesCitiesAndDrawsOutlines() throws Exception {
        assertEquals("[石家庄市 168 中度污染, 保定市 215 重度污染, 唐山市 95 良]", rows().toString());

        // Choosing tab 1 replaces the rows with its own province's two cities.
        tabs.getTabAt(1).select();
        TestSupport.waitUntil(() -> rows().toString().equals("[广州市 45 优, 深圳市 32 优]"));
        cities.getChildAt(0).performClick();
        // The first pick makes three shapes: two outline polygons and one label, which sits last
        // at index 2.
        TestSupport.waitUntil(() -> shapes.count() == 3);
        assertEquals(2, polygons().size());
        for (Polygon polygon : polygons()) {
            // The outlines take the colour band of the picked city's index, 45 here.
            assertEquals(AqiUtil.getAqiColor(45), polygon.getAttributes().getInteriorColor());
        }
        assertEquals("广州市", ((Label) shapes.getRenderable(2)).getText());
        TestSupport.idle(5);
        // The camera ends over the city at 200 km, the altitude a city pick uses.
        assertEquals("23.129°N", TestSupport.text(activity, R.id.latTextView));
        assertEquals("113.264°E", TestSupport.text(activity, R.id.lonTextView));
        assertEquals("200 km", TestSupport.text(activity, R.id.altTextView));

        // Picking the same city again adds one shape but no new polygon, so its outline is not
        // drawn twice.
        cities.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> shapes.count() == 4);
        assertEquals(2, polygons().size());

        shadowOf(activity).clickMenuItem(R.id.action_reset);
        // Reset empties the layer at once, so the next pick draws the outline again from nothing.
        assertEquals(0, shapes.count());
        cities.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> shapes.count() == 3);
        assertEquals(2, polygons().size());

        tabs.getTabAt(2).select();
        TestSupport.waitUntil(() -> rows().toString().equals("[西安市 132 轻度污染, 宝鸡市 78 良]"));
        cities.getChildAt(1).performClick();
        // A city with no boundary data gets a toast naming it and adds no shape, so the count
        // stays at the three from before.
        TestSupport.waitUntil(() -> "宝鸡市没有边界数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, shapes.count());

        // The panel closes before the answer: its msg has nowhere to be shown, and nothing fails.
        List<Throwable> failures = new ArrayList<>();
        // Errors that RxJava cannot deliver go to this handler instead of being rethrown, so the
        // list collects any failure from an answer that lands after the panel has closed.
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            cities.getChildAt(1).performClick();
            activity.findViewById(R.id.toolButton).performClick();
            TestSupport.idle(1);
            TestSupport.settle();
        } finally {
            // The handler is global, so it is reset in finally and does not outlive this test.
            RxJavaPlugins.reset();
        }
        assertEquals("[]", failures.toString());
    }

    @Test
    public void getAllCityAqiGroupsCitiesByProvince() throws Exception {
        // The AQI panel is the fragment in toolFrame.
        AqiFragment fragment = (AqiFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.toolFrame);
        tabs.getTabAt(1).select();
        TestSupport.waitUntil(() -> cities.getChildCount() == 2);

        // A second presenter on the same fragment calls getAllCityAqi outside the tab flow.
        AqiPresenter presenter = new AqiPresenter(fragment);
        presenter.getAllCityAqi();
        // The call appends four tabs after the four already there, then shows the first province's
        // three cities.
        TestSupport.waitUntil(() -> tabs.getTabCount() == 8 && cities.getChildCount() == 3);
        List<String> names = new ArrayList<>();
        // Starts at index 4 so that only the appended tabs are read.
        for (int i = 4; i < tabs.getTabCount(); i++) {
            names.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals("[河北省, 广东省, 陕西省, 新疆维吾尔自治区]", names.toString());
        assertEquals("[石家庄市 168 中度污染, 保定市 215 重度污染, 唐山市 95 良]", rows().toString());
        // The progress view is hidden once the grouped answer is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.aqi_progress).getVisibility());

        // A second call groups afresh: all provinces again, and no city twice.
        tabs.getTabAt(2).select();
        TestSupport.waitUntil(() -> cities.getChildCount() == 2);
        presenter.getAllCityAqi();
        // Four more tabs are appended, 12 in all, while the rows still list each city only once.
        TestSupport.waitUntil(() -> tabs.getTabCount() == 12 && cities.getChildCount() == 3);
        assertEquals("[石家庄市 168 中度污染, 保定市 215 重度污染, 唐山市 95 良]", rows().toString());
    }

    @Test
    public void panelOpenWhenRecreatedLivesOnAndCloses() throws Exception {
        // The activity is recreated with the panel open; findPanel then reads the new activity's
        // views and waits for the restored panel's first load.
        controller.recreate();
        activity = controller.get();
        findPanel();
        assertEquals("[石家庄市 168 中度污染, 保定市 215 重度污染, 唐山市 95 良]", rows().toString());

        cities.getChildAt(0).performClick();
        TestSupport.waitUntil(() -> shapes.count() > 0);
        TestSupport.idle(5);
        // Reaching 200 km shows that the restored panel still moves the camera.
        assertEquals("200 km", TestSupport.text(activity, R.id.altTextView));

        // The restored panel is the current one: another drawer choice replaces it.
        TestSupport.chooseInDrawer(activity, R.id.nav_cultural);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.toolFrame)
                instanceof CulturalFragment);

        View toolButton = activity.findViewById(R.id.toolButton);
        assertEquals(View.VISIBLE, toolButton.getVisibility());
        toolButton.performClick();
        TestSupport.idle(1);
        // The tool button removes the panel and hides itself.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.toolFrame));
        assertEquals(View.GONE, toolButton.getVisibility());
    }

    /**
     * Makes one string per visible row, joining area, index and level with spaces, so a whole list
     * can be compared in one assert.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < cities.getChildCount(); i++) {
            View row = cities.getChildAt(i);
            rows.add(text(row, R.id.aqi_area) + " " + text(row, R.id.aqi_aqi) + " " + text(row, R.id.aqi_level));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Keeps only the polygons, because the layer also holds labels.
     */
    private List<Polygon> polygons() {
        List<Polygon> polygons = new ArrayList<>();
        for (int i = 0; i < shapes.count(); i++) {
            if (shapes.getRenderable(i) instanceof Polygon) {
                polygons.add((Polygon) shapes.getRenderable(i));
            }
        }
        return polygons;
    }
}
