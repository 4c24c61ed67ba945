/*
 * Opens the gift list for a tapped gift category, passing the category's id and name.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.ui.activity.GiftListActivity;

class GiftCategoryClickListener implements AdapterView.OnItemClickListener {

    final GiftMallFragment fragment;

    GiftCategoryClickListener(GiftMallFragment giftMallFragment) {
        fragment = giftMallFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The first two grid positions are treated as the header and ignored. The rest are offset
        // by 2, so position 2 opens giftCategories[0] and position 5 opens giftCategories[3].
        if (position > 1) {
            Intent intent = new Intent(fragment.getActivity(), GiftListActivity.class);
            intent.putExtra("extra_gift_category", fragment.giftCategories.get(position - 2).getCategoryId());
            intent.putExtra("extra_gift_category_name", fragment.giftCategories.get(position - 2).getCategoryName());
            fragment.startActivity(intent);
            return;
        } else {
            return;
        }
    }

}
