/*
 * Robolectric tests of the cultural panel. Its continent tabs list sites from the backend, each
 * row loads a thumbnail, a click on a site flies there, and the tool button closes the panel. The
 * second test covers a tab chosen before the panel's own first load runs. It also covers a service
 * failure, forced by replacing Retrofit's observables with failing ones through RxJava's assembly
 * hook.
 */
package com.solrito.chinesejar.gfearth.ui.cultural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrito.chinesejar.gfearth.MainActivity;
import com.solrito.chinesejar.gfearth.R;
import com.solrito.chinesejar.gfearth.TestSupport;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CulturalPanelTest {

    @Test
    public void panelListsContinentsSitesAndFliesToASite() throws Exception {
        MainActivity activity = TestSupport.startApp();
        TestSupport.idle(5);

        TestSupport.chooseInDrawer(activity, R.id.nav_cultural);
        View toolButton = activity.findViewById(R.id.toolButton);
        assertEquals(View.VISIBLE, toolButton.getVisibility());
        TabLayout tabs = activity.findViewById(R.id.continentTabLayout);
        // All six continent tabs exist as soon as the panel opens, before any answer arrives.
        assertEquals(6, tabs.getTabCount());
        RecyclerView sites = activity.findViewById(R.id.continentRecyclerView);
        TestSupport.idle(1);
        TestSupport.waitUntil(() -> sites.getChildCount() == 3);
        assertEquals("[故宫, 泰姬陵, 吴哥窟]", names(sites).toString());
        ImageView thumbnail = sites.getChildAt(0).findViewById(R.id.cultural_image);
        // The thumbnail loads separately from its row, so the test waits on the drawable itself.
        TestSupport.waitUntil(() -> thumbnail.getDrawable() != null);
        assertEquals(50, thumbnail.getDrawable().getIntrinsicWidth());

        tabs.getTabAt(1).select();
        // Progress shows as soon as a tab is chosen and is hidden once the sites land.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cultural_progress).getVisibility());
        TestSupport.waitUntil(() -> sites.getChildCount() == 2);
        assertEquals("[罗马斗兽场, 雅典卫城]", names(sites).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.cultural_progress).getVisibility());

        sites.getChildAt(0).performClick();
        TestSupport.idle(5);
        assertEquals("41.890°N", TestSupport.text(activity, R.id.latTextView));
        // Longitude is padded to three integer digits, so 12.492 reads " 12.492°E".
        assertEquals(" 12.492°E", TestSupport.text(activity, R.id.lonTextView));
        // A site pick lands the camera at 5,000 m.
        assertEquals("5,000 m", TestSupport.text(activity, R.id.altTextView));

        toolButton.performClick();
        TestSupport.idle(1);
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.toolFrame));
        assertEquals(View.GONE, toolButton.getVisibility());
    }

    @Test
    public void tabChosenInTheFirstSecondKeepsItsSitesAndAFailureEndsTheWait() throws Exception {
        MainActivity activity = TestSupport.startApp();
        TestSupport.idle(5);
        // The panel opens, and a tab is chosen before its fade-in second has run.
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_cultural, 0);
        // Runs the pending fragment transaction without idling, so the panel's views exist while
        // its first second has not yet passed.
        activity.getSupportFragmentManager().executePendingTransactions();
        TabLayout tabs = activity.findViewById(R.id.continentTabLayout);
        RecyclerView sites = activity.findViewById(R.id.continentRecyclerView);
        tabs.getTabAt(1).select();
        // Its sites land; then the second ends, and the panel's first load lands after them.
        TestSupport.settle();
        TestSupport.idle(1);
        TestSupport.settle();
        // Tab 1's list survives even though the first load lands after it.
        assertEquals("[罗马斗兽场, 雅典卫城]", names(sites).toString());

        // The service can't be reached.
        RxJavaPlugins.setOnObservableAssembly(observable -> observable.getClass().getName().startsWith("retrofit2")
                ? Observable.error(new ConnectException()) : observable);
        try {
            tabs.getTabAt(2).select();
            View progress = activity.findViewById(R.id.cultural_progress);
            // Progress going GONE shows that the failure ends the wait; the toast is the code 1002
            // message that ExceptionEngineTest also checks.
            TestSupport.waitUntil(() -> progress.getVisibility() == View.GONE);
            assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
            // No rows from the previous tab remain after the failure.
            assertEquals(0, sites.getChildCount());
        } finally {
            // The assembly hook is global, so it is reset even when an assert fails.
            RxJavaPlugins.reset();
        }
    }

    private static List<String> names(RecyclerView recyclerView) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            names.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.cultural_name)).getText().toString());
        }
        return names;
    }
}
