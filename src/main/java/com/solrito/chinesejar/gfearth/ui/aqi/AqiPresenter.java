/*
 * Presenter for the AQI screen. Each request goes through the shared AqiApi on the io scheduler
 * and is delivered on the main thread, then pushed into the view. getProvince fills the tabs and
 * loads the first province's cities. getCityAqi loads one province, getAllCityAqi loads everything
 * and groups it by province, and getCityPolygon turns a city's outline JSON into World Wind
 * polygons coloured by AQI. Errors in the list requests pass through displayError, which hides the
 * spinner and shows ExceptionEngine's message as a toast. Polygon errors are only logged.
 */
package com.solrito.chinesejar.gfearth.ui.aqi;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrito.chinesejar.gfearth.api.ApiFactory;
import com.solrito.chinesejar.gfearth.api.AqiApi;
import com.solrito.chinesejar.gfearth.api.exception.ExceptionEngine;
import com.solrito.chinesejar.gfearth.data.Aqi;
import com.solrito.chinesejar.gfearth.data.ResultAqi;
import com.solrito.chinesejar.gfearth.data.ResultProvince;
import com.solrito.chinesejar.gfearth.utils.AqiUtil;

import gov.nasa.worldwind.WorldWind;
import gov.nasa.worldwind.geom.Position;
import gov.nasa.worldwind.shape.Polygon;
import gov.nasa.worldwind.shape.ShapeAttributes;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AqiPresenter implements AqiContract.Presenter {

    private static String TAG = "AqiPresenter";

    private AqiContract.View aqiView;

    /**
     * Static, so every presenter instance shares one API object obtained when the class loads.
     */
    private static final AqiApi aqiApi = ApiFactory.getAqiApiSingleton();

    /**
     * Grouping cache used only by getAllCityAqi, emptied at each answer.
     */
    private Map<String, List<Aqi>> aqiMap = new HashMap<>();


    public AqiPresenter(@NonNull AqiContract.View aqiView) {
        // Construction wires both directions: the view is stored and then given this presenter
        // through setPresenter.
        this.aqiView = Preconditions.checkNotNull(aqiView, "aqiView cannot be null!!!");
        this.aqiView.setPresenter(this);
    }

    @Override
    public void getProvince() {
        aqiApi.getProvince()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultProvince>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultProvince resultProvince) {
                        // Copies the province names into a fresh list, so that the view's tabs and
                        // the index below use that copy.
                        List<String> provinces = new ArrayList<>(resultProvince.getData());
                        aqiView.setTabLayout(provinces);
                        // Loads the first province's cities, so the answer must hold at least one
                        // province.
                        getCityAqi(provinces.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        displayError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getAllCityAqi() {
        aqiApi.getAllCityAqi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultAqi>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultAqi resultAqi) {
                        List<String> provinces = new ArrayList<>();
                        // Groups entries by province and keeps first-seen order for the tabs. For
                        // example, data A1, B1, A2 gives tabs [A, B] and the map A→[A1, A2],
                        // B→[B1]. A second call groups its answer afresh, as a new presenter would.
                        aqiMap.clear();
                        for (Aqi aqi : resultAqi.getData()) {
                            if (!aqiMap.containsKey(aqi.getProvince())) {
                                provinces.add(aqi.getProvince());
                                List<Aqi> list = new ArrayList<>();
                                aqiMap.put(aqi.getProvince(), list);
                            }
                            aqiMap.get(aqi.getProvince()).add(aqi);
                        }
                        aqiView.setTabLayout(provinces);

                        // Hides the spinner before the list is shown.
                        aqiView.setProgressBar(false);
                        // Shows the first province's list, so at least one province is needed.
                        aqiView.setAdapter(aqiMap.get(provinces.get(0)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        displayError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCityAqi(String province) {
        aqiApi.getCityAqi(province)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultAqi>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultAqi resultAqi) {
                        aqiView.setProgressBar(false);
                        // Passes the server's list straight to the adapter, which keeps it for
                        // binding and click lookup.
                        aqiView.setAdapter(resultAqi.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        displayError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getCityPolygon(Aqi aqi) {

        // The city is looked up by its area name; the Aqi object is kept so that its AQI can
        // colour the polygons.
        aqiApi.getPolygon(aqi.getArea())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject.has("geometry")) {
                            // Only the presence of "geometry" decides between drawing and showing
                            // the message from the answer.
                            JsonObject geometry = (JsonObject) jsonObject.get("geometry");
                            JsonElement coordinates = geometry.get("coordinates");
                            List<Polygon> polygonList = new ArrayList<>();
                            // Each element of "coordinates" is taken as one ring of points and
                            // becomes its own polygon, so three rings give three polygons with the
                            // same colour.
                            for (JsonElement ring : coordinates.getAsJsonArray()) {
                                List<Position> positionList = new ArrayList<>();
                                // each entry is [longitude, latitude]
                                for (JsonElement point : ring.getAsJsonArray()) {
                                    JsonArray pointArray = point.getAsJsonArray();
                                    // World Wind's Position takes latitude, longitude and
                                    // altitude, so the pair is swapped. For example, [116.4, 39.9]
                                    // gives latitude 39.9 and longitude 116.4 at altitude 0.
                                    Position position = new Position(pointArray.get(1).getAsFloat(), pointArray.get(0).getAsFloat(), 0);
                                    positionList.add(position);
                                }
                                ShapeAttributes attrs = new ShapeAttributes();
                                attrs.setDrawVerticals(true);
                                // The fill colour follows the city's AQI through AqiUtil.
                                attrs.setInteriorColor(AqiUtil.getAqiColor(aqi.getAqi()));
                                attrs.setOutlineWidth(3.0f);
                                Polygon polygon = new Polygon(positionList, attrs);
                                polygon.setExtrude(true);
                                // Clamped to the ground and following the terrain, so that the
                                // outline drapes over the globe's surface.
                                polygon.setAltitudeMode(WorldWind.CLAMP_TO_GROUND);
                                polygon.setFollowTerrain(true);
                                polygonList.add(polygon);
                            }
                            aqiView.setPolygon(aqi, polygonList);
                        } else {
                            // Without geometry, the answer's "msg" text is shown as a toast.
                            displayMessage(jsonObject.get("msg").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here are only logged; no spinner change or toast follows.
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs a failed list request, ends its wait and tells the user what went wrong.
     */
    private void displayError(Throwable e) {
        Log.e(TAG, e.toString());
        aqiView.setProgressBar(false);
        displayMessage(ExceptionEngine.handleException(e).getDisplayMessage());
    }

    private void displayMessage(String message) {
        // Uses the view's context for the toast; a panel already closed has none, and shows nothing.
        if (aqiView.getContext() != null) {
            Toast.makeText(aqiView.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Called by the fragment's onActivityResult; it currently ignores both codes.
     */
    @Override
    public void result(int requestCode, int resultCode) {

    }

}
