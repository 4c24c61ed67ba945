/*
 * Opens the detail screen for a tapped gift, passing the gift object as an extra, but only while
 * its quantity is above zero. Otherwise a toast is shown.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanrovia.app.R;

class GiftListItemClickListener implements AdapterView.OnItemClickListener {
    final GiftListActivity activity;

    GiftListItemClickListener(GiftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size, such as a footer row, have no backing gift and are
        // ignored.
        if (position < activity.gifts.size()) {
            if (activity.gifts.get(position).getQuantity() > 0) {
                Intent intent = new Intent(activity, GiftActivity.class);
                intent.putExtra("extra_gift", activity.gifts.get(position));
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.cannot_exchange, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
