/*
 * Hosts the 3D globe and reports camera changes to the host activity. onCreateView asks the
 * presenter for a WorldWindow, then adds the WMS imagery, a fresh RenderableLayer for labels and
 * paths, and starts the opening camera flight. Each of these steps must come after worldWindow is
 * stored, because setWms and initCamera read it through getWorldWindow. Each navigator event
 * forwards latitude, longitude and altitude to the host, which must implement
 * OnNavigatorChangedListener.
 */
package com.solrito.chinesejar.gfearth.ui.globe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.common.base.Preconditions;
import com.solrito.chinesejar.gfearth.R;

import gov.nasa.worldwind.Navigator;
import gov.nasa.worldwind.NavigatorListener;
import gov.nasa.worldwind.WorldWindow;
import gov.nasa.worldwind.layer.RenderableLayer;

import javax.annotation.Nullable;

public class GlobeFragment extends Fragment implements GlobeContract.View {

    private static final String  TAG = "GlobeFragment";

    private GlobeContract.Presenter mPresenter;

    private WorldWindow worldWindow;
    private RenderableLayer renderableLayer;

    /**
     * Set to the host activity in onAttach; receives every navigator change.
     */
    OnNavigatorChangedListener mCallback;

    public GlobeFragment() {
    }

    public static GlobeFragment newInstance() {
        return new GlobeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setPresenter(GlobeContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    public void setProgressBar(boolean showProgressBar) {
     // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.result(requestCode, resultCode);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        FrameLayout globeFrame = root.findViewById(R.id.globeFrame);

        // Requires setPresenter to have run; the presenter builds the window with its background
        // and atmosphere layers already added.
        worldWindow = mPresenter.createWorldWindow();
        globeFrame.addView(worldWindow);

        mPresenter.setWms();

        // Added after the WMS layer, so labels and paths in it are drawn on top of the imagery.
        renderableLayer = new RenderableLayer();
        worldWindow.getLayers().addLayer(renderableLayer);

        mPresenter.initCamera();

        // 视角改变时通知宿主 Activity
        NavigatorListener navigatorListener = (worldWindow, navigatorEvent) -> {
            Log.d(TAG, String.valueOf(navigatorEvent.getNavigator().getAltitude()));
            Navigator navigator = navigatorEvent.getNavigator();
            // mCallback was set in onAttach, which runs before onCreateView, so it is available
            // whenever this listener fires.
            mCallback.onNavigatorChanged(navigator.getLatitude(), navigator.getLongitude(), navigator.getAltitude());
        };
        worldWindow.addNavigatorListener(navigatorListener);

        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a message naming it.
            mCallback = (OnNavigatorChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnNavigatorChangedListener");
        }
    }

    @Override
    public WorldWindow getWorldWindow() {
        // Null until onCreateView has run.
        return worldWindow;
    }

    @Override
    public RenderableLayer getRenderableLayer() {
        return renderableLayer;
    }

}
