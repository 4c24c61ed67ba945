package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.ui.activity.GiftListActivity;

/**
 * Opens the gift list for a tapped category.
 */
class GiftCategoryClickListener implements AdapterView.OnItemClickListener {

    final GiftMallFragment fragment;

    GiftCategoryClickListener(GiftMallFragment giftMallFragment) {
        fragment = giftMallFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Positions 0 and 1 are not categories; the first category sits at position 2, so position
        // 2 maps to giftCategories index 0.
        if (i > 1) {
            Intent intent = new Intent(fragment.getActivity(), GiftListActivity.class);
            intent.putExtra("extra_gift_category", fragment.giftCategories.get(i - 2).getCategoryId());
            intent.putExtra("extra_gift_category_name", fragment.giftCategories.get(i - 2).getCategoryName());
            fragment.startActivity(intent);
            return;
        } else {
            return;
        }
    }

}
