/*
 * Fetches Cultural items for a continent from the shared CulturalApi and pushes the outcome into
 * the view. The request runs on the RxJava io scheduler, and its result arrives on the Android
 * main thread. There, onNext hides the progress bar and installs the list. onError hides the
 * progress bar and shows a toast with the message from ExceptionEngine. The Disposable is not
 * kept, so each started request runs to its end and reaches the view whenever it returns.
 */
package com.solrito.chinesejar.gfearth.ui.cultural;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.google.common.base.Preconditions;
import com.solrito.chinesejar.gfearth.api.ApiFactory;
import com.solrito.chinesejar.gfearth.api.CulturalApi;
import com.solrito.chinesejar.gfearth.api.exception.ExceptionEngine;
import com.solrito.chinesejar.gfearth.data.Cultural;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CulturalPresenter implements CulturalContract.Presenter {

    private static String TAG = "CulturalPresenter";
    private final CulturalContract.View culturalView;

    /**
     * Fetched once when the class loads and shared by every presenter instance.
     */
    private static final CulturalApi culturalApi = ApiFactory.getCulturalApiSingleton();

    public CulturalPresenter(@NonNull CulturalContract.View culturalView){
        this.culturalView = Preconditions.checkNotNull(culturalView, "culturalView cannot be null!!!");

        // The presenter registers itself with the view here, so constructing it is enough to
        // connect both sides.
        this.culturalView.setPresenter(this);
    }

    @Override
    public void getCultural(String continent) {
        Observable<List<Cultural>> culturalObservable = culturalApi.getCultural(continent);
        // observeOn is required because the callbacks touch views, which Android only allows on
        // the main thread.
        culturalObservable
                .subscribeOn(Schedulers.io())               // 给上面的任务分配子线程
                .observeOn(AndroidSchedulers.mainThread())  // 给下面的任务分配安卓主线程
                .subscribe(new Observer<List<Cultural>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Cultural> culturalList) {
                        culturalView.setProgressBar(false);
                        // Each response replaces the adapter; an empty list gives an empty row
                        // without any message.
                        culturalView.setAdapter(culturalList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        // Hidden before the toast, so the spinner stops even when no message can
                        // be shown.
                        culturalView.setProgressBar(false);
                        // A panel already closed has no context, and shows nothing.
                        if (culturalView.getContext() != null) {
                            Toast.makeText(culturalView.getContext(),
                                    ExceptionEngine.handleException(e).getDisplayMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    @Override
    public void result(int requestCode, int resultCode) {

    }
}
