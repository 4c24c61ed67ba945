/*
 * Opens the app search screen when the view it is attached to is clicked; DiscoverFragment
 * attaches it to relativeSearch.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.lanrovia.app.ui.activity.SearchAppActivity;

class SearchClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    SearchClickListener(DiscoverFragment discoverFragment) {
        fragment = discoverFragment;
    }

    @Override
    public void onClick(View view) {
        //搜索应用
        fragment.startActivity(new Intent(fragment.getActivity(), SearchAppActivity.class));
    }
}
