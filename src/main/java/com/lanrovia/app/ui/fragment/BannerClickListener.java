/*
 * Opens the screen for a tapped banner in SpecialFragment, taking the special at the same index in
 * topList. Specials of type "A" open the detail screen with the id, the title, the full cover URL
 * and, when present, the app id. Any other type opens the action screen with its URL and title in
 * a bundle.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrovia.app.server.response.SpecialResponse;
import com.lanrovia.app.ui.activity.DiscoverSpecialActionActivity;
import com.lanrovia.app.ui.activity.DiscoverSpecialDetailActivity;
import com.lanrovia.app.ui.adapter.ItemClickCallback;
import com.lanrovia.app.util.ServerConfig;

class BannerClickListener implements ItemClickCallback {

    final SpecialFragment fragment;

    BannerClickListener(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index, View v) {
        SpecialResponse special = fragment.topList.get(index);

        if (special.getSpecType().equals("A")) {
            Intent intent = new Intent(fragment.getActivity(), DiscoverSpecialDetailActivity.class);
            intent.putExtra("special_id", special.getSpecialId());
            intent.putExtra("special_title", special.getTitle());
            // The stored cover path is joined onto the server's files URL to form the full image
            // URL.
            intent.putExtra("cover_image_url", ServerConfig.getInstance().filesUrl + special.getCoverImage());

            if (special.getApp() != null) {
                intent.putExtra("app_id", special.getApp().getAppId());
            }
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), DiscoverSpecialActionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", special.getUrl());
            bundle.putString("extra_title", special.getTitle());
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
        }
    }
}
