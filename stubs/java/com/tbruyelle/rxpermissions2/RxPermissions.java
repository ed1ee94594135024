// Stand-in for RxPermissions (not served): asks for runtime permissions through the support
// library and answers as an Observable.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

import io.reactivex.Observable;

public class RxPermissions {

    private static final int REQUEST_CODE = 42;

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits true when every permission is granted; otherwise asks the system for them and emits
     * false.
     */
    public Observable<Boolean> request(String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                // Emits false at once, before the user answers the dialog, whereas RxPermissions
                // waits for the request's result and then emits.
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
