/*
 * Opens the screen for a tapped special in the grid. Type "A" goes to the detail screen with the
 * id, the title, the cover URL and an optional app id. Any other type goes to the action screen
 * with its URL and title.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.server.response.SpecialResponse;
import com.lanrovia.app.ui.activity.DiscoverSpecialActionActivity;
import com.lanrovia.app.ui.activity.DiscoverSpecialDetailActivity;
import com.lanrovia.app.util.ServerConfig;

class SpecialItemClickListener implements AdapterView.OnItemClickListener {

    final SpecialFragment fragment;

    SpecialItemClickListener(SpecialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 come before the first special, so position 2 maps to specials index 0.
        // For example, position 5 opens specials.get(3).
        if (position > 1) {
            SpecialResponse special = fragment.specials.get(position - 2);

            if (special.getSpecType().equals("A")) {
                Intent intent = new Intent(fragment.getActivity(), DiscoverSpecialDetailActivity.class);
                intent.putExtra("special_id", special.getSpecialId());
                intent.putExtra("special_title", special.getTitle());
                intent.putExtra("cover_image_url", ServerConfig.getInstance().filesUrl + special.getCoverImage());

                // The app id extra is added only when the special carries an app.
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

                fragment.startActivity(intent);
            }
        }
    }
}
