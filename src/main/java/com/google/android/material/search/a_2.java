package com.google.android.material.search;

import android.view.View;

import melvavan.bubblelevel.level.leveler.activities.SettingActivity;

/**
 * The settings back arrow, the same as a back press.
 */
public final class a_2 implements View.OnClickListener {
    public final SettingActivity activity;

    public a_2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
