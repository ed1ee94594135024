/*
 * Fragment that shows province tabs above a horizontal list of AQI cards, driven by an
 * AqiContract.Presenter. After onCreateView, a delayed call asks the presenter for provinces. The
 * presenter answers with setTabLayout, and selecting a tab clears the list, shows the spinner and
 * requests that province's AQI. The presenter then calls setAdapter and setProgressBar. Tapping a
 * card asks the presenter for the city outline, which comes back through setPolygon and is handed
 * to the host activity. The presenter must be set before the view is created, and the host
 * activity must implement OnAqiSelectedListener.
 */
package com.solrito.chinesejar.gfearth.ui.aqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.common.base.Preconditions;
import com.solrito.chinesejar.gfearth.R;
import com.solrito.chinesejar.gfearth.data.Aqi;

import gov.nasa.worldwind.shape.Polygon;

import java.util.List;

public class AqiFragment extends Fragment implements AqiContract.View, TabLayout.OnTabSelectedListener {

    private AqiContract.Presenter mPresenter;

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private static final String TAG = "AqiFragment";

    /**
     * Host activity, assigned in onAttach; setPolygon relies on it being non-null.
     */
    OnAqiSelectedListener mCallback;

    public static AqiFragment newInstance() {
        return new AqiFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void setPresenter(AqiContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for null, so the fragment is never left
        // with a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);


        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The failed cast is rethrown with the activity's name, so attaching to an unsuitable
            // activity fails right away rather than later in setPolygon.
            mCallback = (OnAqiSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnAqiSelectedListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only the two codes; the result Intent is not passed on.
        mPresenter.result(requestCode, resultCode);
    }


    //**************************************** CALL BACK ***********************************************

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aqi, container, false);
        // Fades the root view to full opacity over one second.
        view.animate().alpha(1.0F).setDuration(1000L).start();

        tabLayout = view.findViewById(R.id.provinceTabLayout);
        tabLayout.addOnTabSelectedListener(this);
        recyclerView = view.findViewById(R.id.provinceRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Cards scroll sideways below the tabs.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        progressBar = view.findViewById(R.id.aqi_progress);
        // The province request runs one second after the view is built, posted to the creating
        // thread; mPresenter must already be set by then.
        new Handler().postDelayed(() -> mPresenter.getProvince(), 1000);
        return view;
    }

    @Override
    public void setAdapter(List<Aqi> aqis) {
        // A new adapter replaces any previous one each time, so the click lambda always indexes
        // the same list the adapter shows.
        AqiAdapter aqiAdapter = new AqiAdapter(getContext(), aqis);
        recyclerView.setAdapter(aqiAdapter);
        // The position comes from the clicked card's tag, so aqis.get(position) picks the entry
        // shown on that card.
        aqiAdapter.setOnItemClickListener((view, position) -> {
            Aqi aqi = aqis.get(position);
            mPresenter.getCityPolygon(aqi);
        });
    }

    @Override
    public void setPolygon(Aqi aqi, List<Polygon> polygons) {
        // Passes the city and its polygons straight to the host activity.
        mCallback.onAqiSelected(aqi, polygons);
    }

    @Override
    public void setTabLayout(List<String> provinces) {
        // Appends without removing existing tabs, so a second call adds another set of tabs after
        // the first.
        for (String province : provinces) {
            tabLayout.addTab(tabLayout.newTab().setText(province));
        }
    }

    @Override
    public void setProgressBar(boolean active) {
        if (active) {
            // GONE also frees the bar's layout space, unlike INVISIBLE.
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.e(TAG, "selected " + tab.getText().toString());
        // Clears the previous province's cards so that they do not show while the new list loads.
        recyclerView.setAdapter(null);
        setProgressBar(true);
        // The tab's text is the province name sent to the API.
        mPresenter.getCityAqi(tab.getText().toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.e(TAG, "unselected " + tab.getText().toString());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.e(TAG, "reselected " + tab.getText().toString());
    }
}
