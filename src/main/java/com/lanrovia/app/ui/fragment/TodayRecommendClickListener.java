/*
 * Opens AppDetailActivity for the item's appId and starts an AdsLogUploader that records the click
 * for the item's recommendId, tagged "TR".
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.lanrovia.app.task.AdsLogUploader;
import com.lanrovia.app.ui.activity.AppDetailActivity;

class TodayRecommendClickListener implements View.OnClickListener {
    final TodayRecommendItemFragment fragment;

    TodayRecommendClickListener(TodayRecommendItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), AppDetailActivity.class);
        // The detail screen reads the app under the "app_id" key.
        intent.putExtra("app_id", fragment.appId);

        fragment.getActivity().startActivity(intent);

        AdsLogUploader uploader = new AdsLogUploader(fragment.getActivity(), fragment.recommendId, "TR");
        uploader.start();
    }
}
