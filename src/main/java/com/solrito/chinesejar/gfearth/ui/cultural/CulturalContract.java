/*
 * Pairs the cultural list screen with its presenter: the presenter fetches items for a continent
 * name, hands them to the view through setAdapter, and uses getContext for messages.
 */
package com.solrito.chinesejar.gfearth.ui.cultural;

import android.content.Context;

import com.solrito.chinesejar.gfearth.data.Cultural;
import com.solrito.chinesejar.gfearth.ui.base.BasePresenter;
import com.solrito.chinesejar.gfearth.ui.base.BaseView;

import java.util.List;

public interface CulturalContract{
    interface View extends BaseView<Presenter> {

        void setAdapter(List<Cultural> culturalList);

        Context getContext();
    }

    interface Presenter extends BasePresenter {

        void getCultural(String continent);

        void result(int requestCode, int resultCode);
    }
}
