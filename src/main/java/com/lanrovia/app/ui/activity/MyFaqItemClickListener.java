/*
 * Opens the FAQ detail screen for the tapped row, passing its faq id. The position indexes faqList
 * directly, so the rows must map one to one onto its entries.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyFaqItemClickListener implements AdapterView.OnItemClickListener {
    final MyFaqMainActivity activity;

    MyFaqItemClickListener(MyFaqMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MyFaqDetailActivity.class);
        intent.putExtra("faq_id", activity.faqList.get(position).getFaqId());
        activity.startActivity(intent);
    }
}
