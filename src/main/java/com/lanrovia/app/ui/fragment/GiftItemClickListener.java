/*
 * Opens GiftActivity for a tapped gift that still has quantity left, passing the gift as the
 * "extra_gift" extra, and shows a short cannot-exchange toast otherwise.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanrovia.app.R;
import com.lanrovia.app.ui.activity.GiftActivity;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftFragment fragment;

    GiftItemClickListener(GiftFragment giftFragment) {
        this.fragment = giftFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.gifts directly, the same list the fragment's adapter shows; a
        // quantity of 0 or less takes the toast branch.
        if (fragment.gifts.get(position).getQuantity() > 0) {
            Intent intent = new Intent(fragment.getActivity(), GiftActivity.class);
            intent.putExtra("extra_gift", fragment.gifts.get(position));
            fragment.startActivity(intent);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.cannot_exchange, Toast.LENGTH_SHORT).show();
        }
    }
}
