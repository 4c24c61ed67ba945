package com.lanrovia.app.ui.activity;

import android.support.v4.view.ch;

class MyCreditLogPageListener implements ch {
    final MyCreditLogActivity activity;

    MyCreditLogPageListener(MyCreditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        activity.updateTabIndicator(position);
    }

    @Override
    public void b(int state) {

    }
}
