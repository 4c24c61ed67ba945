/*
 * Opens AppDetailActivity for the tapped search result, passing its app id in the app_id extra.
 * position indexes activity.results directly, so the list must show results in that same order.
 */
package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


class SearchAppItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    SearchAppItemClickListener(SearchAppActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("app_id", activity.results.get(position).getApp().getAppId());
        activity.startActivity(intent);
    }

    final SearchAppActivity activity;
}
