package com.lanrovia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrovia.app.ui.adapter.item.AppEntry;

class SearchAppItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    SearchAppItemClickListener(SearchAppActivity searchappactivity)
    {
        activity = searchappactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id)
    {
        Intent intent = new Intent(activity, AppDetailActivity.class);
        intent.putExtra("app_id", ((AppEntry)activity.results.get(position)).getApp().getAppId());
        activity.startActivity(intent);
    }

    final SearchAppActivity activity;
}
