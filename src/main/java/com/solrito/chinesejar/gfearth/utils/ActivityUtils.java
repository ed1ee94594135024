/*
 * Adds a fragment to a container view inside an activity through the given FragmentManager,
 * failing fast on null arguments before it opens a single transaction.
 */
package com.solrito.chinesejar.gfearth.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.common.base.Preconditions;

public class ActivityUtils {

    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // The commit is scheduled rather than run at once, so the fragment is not yet attached
        // when this method returns.
        transaction.commit();
    }


}
