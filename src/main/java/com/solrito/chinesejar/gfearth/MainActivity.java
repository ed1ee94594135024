/*
 * Hosts a globe in contentFrame and, beside it, at most one tool panel in toolFrame, either a
 * cultural-site list or an air-quality list chosen from the navigation drawer. Picks made in a
 * panel come back through the listener callbacks and move the globe camera through GlobePresenter.
 * Air-quality picks also add area outlines to the globe's renderable layer, and the areas map
 * tracks them so each is drawn once. The toolbar menu either asks for location permission and
 * takes a single fix that also moves the camera, or clears the globe and resets the camera. Camera
 * positions reported by the globe are shown in the three coordinate text views.
 */
package com.solrito.chinesejar.gfearth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solrito.chinesejar.gfearth.data.Aqi;
import com.solrito.chinesejar.gfearth.data.Cultural;
import com.solrito.chinesejar.gfearth.ui.about.AboutActivity;
import com.solrito.chinesejar.gfearth.ui.aqi.AqiFragment;
import com.solrito.chinesejar.gfearth.ui.aqi.AqiPresenter;
import com.solrito.chinesejar.gfearth.ui.aqi.OnAqiSelectedListener;
import com.solrito.chinesejar.gfearth.ui.cultural.CulturalFragment;
import com.solrito.chinesejar.gfearth.ui.cultural.CulturalPresenter;
import com.solrito.chinesejar.gfearth.ui.cultural.OnCulturalSelectedListener;
import com.solrito.chinesejar.gfearth.ui.globe.GlobeFragment;
import com.solrito.chinesejar.gfearth.ui.globe.GlobePresenter;
import com.solrito.chinesejar.gfearth.ui.globe.OnNavigatorChangedListener;
import com.solrito.chinesejar.gfearth.utils.ActivityUtils;
import com.solrito.chinesejar.gfearth.utils.PositionUtil;

import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.shape.Polygon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qiu.niorgai.StatusBarCompat;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        OnNavigatorChangedListener, OnCulturalSelectedListener, OnAqiSelectedListener,
        View.OnClickListener, AMapLocationListener {

    private static final String TAG = "MainActivity";

    private FloatingActionButton floatingActionButton;
    private TextView latTextView;
    private TextView lonTextView;
    private TextView altTextView;

    private GlobeFragment globeFragment;
    private GlobePresenter globePresenter;
    /**
     * The tool panel shown in toolFrame, or null when none has been created;
     * onNavigationItemSelected resets it, and onAqiSelected only labels and moves the camera while
     * it is set.
     */
    private Fragment fragment;

    /**
     * Created in onCreate through initAMapLocation, so it exists before any menu item can call
     * getLocation, and released in onDestroy.
     */
    private AMapLocationClient aMapLocationClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initStatusBar();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        floatingActionButton = findViewById(R.id.toolButton);
        floatingActionButton.setOnClickListener(this);

        initAMapLocation();

        latTextView = findViewById(R.id.latTextView);
        lonTextView = findViewById(R.id.lonTextView);
        altTextView = findViewById(R.id.altTextView);

        // On a fresh start the frame is empty and a new globe is added; after a configuration
        // change or restore the fragment manager has already recreated it, so it is reused rather
        // than added a second time.
        globeFragment = (GlobeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (globeFragment == null) {
            globeFragment = GlobeFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), globeFragment, R.id.contentFrame);
        }

        // A new presenter is made on every create, including restores, since only the fragment
        // survives; the activity keeps this one to drive the camera.
        globePresenter = new GlobePresenter(globeFragment);

        // A panel restored into toolFrame stays the current one and gets its presenter again.
        fragment = getSupportFragmentManager().findFragmentById(R.id.toolFrame);
        if (fragment instanceof CulturalFragment) {
            new CulturalPresenter((CulturalFragment) fragment);
        } else if (fragment instanceof AqiFragment) {
            new AqiPresenter((AqiFragment) fragment);
        }
        // The floating button, which removes the panel, is shown only when a panel came back with
        // the activity.
        if (fragment != null) {
            floatingActionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the app bar below the status bar by adding the system status_bar_height to its top
     * padding, then makes the status bar translucent so content draws under it.
     */
    private void initStatusBar(){
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system dimension is not found, -1 is kept and the top padding shrinks by one
        // pixel; with a 24dp dimension at density 3 the padding grows by 72 pixels.
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        appBarLayout.setPadding(
                appBarLayout.getPaddingLeft(),
                appBarLayout.getPaddingTop() + statusBarHeight,
                appBarLayout.getPaddingRight(),
                appBarLayout.getPaddingBottom());

        // Context.getColor(int) exists only from API 23, so older devices skip the color step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarCompat.setStatusBarColor(this, getColor(R.color.tabBackground));
        }
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.translucentStatusBar(this, true);
    }

    /**
     * Sets up a battery-saving location request with this activity as listener; nothing is
     * requested until getLocation calls startLocation, and with setOnceLocation each start
     * delivers a single result to onLocationChanged.
     */
    private void initAMapLocation(){
        aMapLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();

        aMapLocationClient.setLocationListener(this);
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
    }

    @Override
    protected void onDestroy() {
        // Stops the location client and lets go of this activity, its context and listener.
        aMapLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the
        // activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The reset branch clears the layer and areas together, so a later onAqiSelected for the
        // same area draws its outline again instead of treating it as already shown.
        if (id == R.id.action_location) {
            this.getLocation();
            return true;
        } else if (id == R.id.action_reset){
            globeFragment.getRenderableLayer().clearRenderables();
            areas.clear();
            globePresenter.resetCamera();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        // Any drawer pick, About included, wipes the globe's shapes and the area map before
        // switching panels.
        globeFragment.getRenderableLayer().clearRenderables();
        areas.clear();
        // With no panel recorded, toolFrame is checked for one the manager may still hold;
        // otherwise every non-globe fragment is removed and the field reset, so the branches below
        // then build a fresh panel.
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.toolFrame);
        } else {
            removeToolFragment();
            fragment = null;
            globeFragment.getRenderableLayer().clearRenderables();
        }

        if (id == R.id.nav_cultural) {
            if (fragment == null) {
                fragment = CulturalFragment.newInstance();
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), fragment, R.id.toolFrame);
            }
            // The presenter is attached whether the panel is new or found in toolFrame; its
            // reference is not kept here.
            new CulturalPresenter((CulturalFragment) fragment);
            floatingActionButton.setVisibility(View.VISIBLE);
        } else if(id == R.id.nav_aqi) {
            if (fragment == null) {
                fragment = AqiFragment.newInstance();
                ActivityUtils.addFragmentToActivity(
                        getSupportFragmentManager(), fragment, R.id.toolFrame);
            }
            new AqiPresenter((AqiFragment) fragment);
            floatingActionButton.setVisibility(View.VISIBLE);

        } else if (id == R.id.nav_about) {
            // About only starts a separate activity; no panel is added for it.
            Intent intent = new Intent(this, AboutActivity.class);
            this.startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onCulturalSelected(Cultural cultural) {
        Log.d(TAG, cultural.toString());
        if (globeFragment != null) {
            // Flies to the site at an altitude of 5e3, which WorldWind positions take in metres,
            // so 5 km above it.
            globePresenter.navigateTo(new Position(
                    cultural.getLat(), cultural.getLon(), 5e3));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolButton) {
            removeToolFragment();
        }
    }

    private void removeToolFragment(){
        // Removes every fragment except the globe, each in its own asynchronously committed
        // transaction, then hides the button since no panel remains.
        for( Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GlobeFragment) {
                continue;
            }
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        floatingActionButton.setVisibility(View.GONE);
    }

    /**
     * Asks for both location permissions; the emitted value is true only if both are granted, and
     * only then does the single fix start. CheckResult is suppressed because the subscription's
     * Disposable is not kept.
     */
    @SuppressLint("CheckResult")
    public void getLocation(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
            if (granted) {
                aMapLocationClient.startLocation();
            } else {
                // At least one permission is denied
                Toast.makeText(this, R.string.message_location_permission, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 is the success case here; any other code shows the whole location text
            // as a toast and leaves the camera where it is.
            if (aMapLocation.getErrorCode() == 0) {
                Log.d(TAG, aMapLocation.toString());
                if (globeFragment != null) {
                    globePresenter.navigateTo(new Position(
                            aMapLocation.getLatitude(), aMapLocation.getLongitude(), 5e3));
                }
            } else {
                Toast.makeText(this, aMapLocation.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Area name to its polygons, so each area's outline is added to the layer only once; emptied
     * wherever the layer is cleared.
     */
    Map<String, List<Polygon>> areas = new HashMap<>();
    @Override
    public void onAqiSelected(Aqi aqi, List<Polygon> polygons) {
        // A duplicate area keeps the polygons from its first pick and ignores the new list, but
        // still falls through to label and fly to it.
        if (areas.containsKey(aqi.getArea())) {
            Log.d(TAG, String.format("%s exist", aqi.getArea()));
        } else {
            areas.put(aqi.getArea(), polygons);
            for(Polygon polygon : polygons) {
                globeFragment.getRenderableLayer().addRenderable(polygon);
            }
        }

        if (fragment != null) {
            globePresenter.setTextAttribute(aqi.getArea(),
                    new Position(aqi.getLatitude(), aqi.getLongitude(), 0));
            // 2e5 metres (200 km) frames a whole area, against 5e3 for a single site or location
            // fix; the label sits at ground level, altitude 0.
            globePresenter.navigateTo(new Position(
                    aqi.getLatitude(), aqi.getLongitude(), 2e5));
        }
    }

    @Override
    public void onNavigatorChanged(double lat, double lon, double alt) {
        // Receives the camera position reported through OnNavigatorChangedListener and shows it
        // formatted by PositionUtil.
        latTextView.setText(PositionUtil.formatLatitude(lat));
        lonTextView.setText(PositionUtil.formatLongitude(lon));
        altTextView.setText(PositionUtil.formatAltitude(alt));
    }

}
