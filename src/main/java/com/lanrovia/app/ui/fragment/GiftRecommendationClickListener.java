/*
 * Handles taps on the gift mall's recommendation list. The tapped position indexes the fragment's
 * recommendations list, so it must follow the adapter's order. A gift that is still in stock opens
 * GiftActivity with the gift as an extra.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.activity.GiftActivity;
import com.lanrovia.app.ui.adapter.ItemClickCallback;

/**
 * Opens a recommended gift only while stock remains.
 */
class GiftRecommendationClickListener implements ItemClickCallback {

    final GiftMallFragment fragment;

    GiftRecommendationClickListener(GiftMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        // A quantity of 0 or less shows a toast instead; a null quantity throws here.
        if (fragment.recommendations.get(position).getGift().getQuantity().intValue() > 0) {
            Intent intent = new Intent(fragment.getActivity(), GiftActivity.class);
            // The gift object itself travels under "extra_gift", so GiftActivity must read that
            // same key.
            intent.putExtra("extra_gift", fragment.recommendations.get(position).getGift());
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.cannot_exchange, Toast.LENGTH_SHORT).show();
        }
    }
}
