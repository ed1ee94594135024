/*
 * Shows continent tabs over a horizontal list of Cultural items and passes a tapped item to the
 * host activity. Picking a tab clears the list, shows the progress bar and asks the presenter for
 * that continent. The presenter later calls back setAdapter or setProgressBar. setPresenter must
 * run before the view is created, because the delayed first request and every tab change use
 * mPresenter. The host activity must implement OnCulturalSelectedListener, which onAttach checks.
 */
package com.solrito.chinesejar.gfearth.ui.cultural;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.solrito.chinesejar.gfearth.data.Cultural;

import java.util.List;

public class CulturalFragment extends Fragment implements CulturalContract.View, TabLayout.OnTabSelectedListener {

    private static final String TAG = "CulturalFragment";
    /**
     * Tab titles in display order; each title is also the exact string passed unchanged to the
     * presenter's getCultural.
     */
    private static final String[] continents = {"亚洲", "欧洲", "非洲", "大洋洲", "北美洲", "南美洲"};

    private CulturalContract.Presenter mPresenter;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    /**
     * Set in onAttach to the host activity; the item tap handler built in setAdapter calls it.
     */
    OnCulturalSelectedListener mCallback;

    public CulturalFragment(){

    }

    public static CulturalFragment newInstance() {
        return new CulturalFragment();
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
    public void setPresenter(CulturalContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so a missing presenter fails here
        // rather than at first use.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setProgressBar(boolean showProgressBar){
        // Only valid after onCreateView has assigned progressBar; the presenter's callbacks and
        // onTabSelected both call it.
        if (showProgressBar){
            progressBar.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the activity, so a wrong host fails
            // at attach time instead of on the first tap.
            mCallback = (OnCulturalSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCulturalSelectedListener");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two codes reach the presenter; the Intent is not passed on.
        mPresenter.result(requestCode, resultCode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_cultural, container, false);
        // 添加一个渐变透明度变化的动画
        root.animate().alpha(1f).setDuration(1000).start();

        //init tablayout
        TabLayout tabLayout = root.findViewById(R.id.continentTabLayout);
        // TabLayout selects the first tab added. The listener is attached after this loop, so that
        // selection does not fire onTabSelected, and the continent selected then is requested
        // separately below.
        for (String continent: continents){
            tabLayout.addTab(tabLayout.newTab().setText(continent));
        }
        tabLayout.addOnTabSelectedListener(this);


        //设置RecyclerView
        recyclerView = root.findViewById(R.id.continentRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Items scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // progress bar
        progressBar = root.findViewById(R.id.cultural_progress);

        //等待动画完毕再返回数据
        new Handler().postDelayed(() -> mPresenter.getCultural(continents[tabLayout.getSelectedTabPosition()]), 1000);

        return root;
    }

    @Override
    public void setAdapter(List<Cultural> culturalList) {
        // A new adapter replaces the old one on every result, discarding the earlier rows and
        // their click handler.
        CulturalAdapter adapter = new CulturalAdapter(getContext(), culturalList);
        recyclerView.setAdapter(adapter);

        // The lambda captures culturalList, so the position read from the row tag indexes the same
        // list this adapter shows.
        adapter.setOnItemClickListener((v, position) -> {
            Cultural cultural = culturalList.get(position);
            mCallback.onCulturalSelected(cultural);
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.e(TAG, "selected " + tab.getText().toString());
        // Clearing the adapter empties the row at once, so the previous continent's items are not
        // shown while the new request runs.
        recyclerView.setAdapter(null);
        setProgressBar(true);
        // The tab text is used as the continent, which is the same string taken from the
        // continents array.
        mPresenter.getCultural(tab.getText().toString());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.e(TAG, "unselected " + tab.getText().toString());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Only logged; reselecting the current tab does not reload the list.
        Log.e(TAG, "reselected " + tab.getText().toString());
    }

}
