/*
 * Opens the detail screen for a selected app category and starts an AdsLogUploader for it with the
 * label APK_CATEGORY.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Intent;

import com.lanrovia.app.task.AdsLogUploader;
import com.lanrovia.app.ui.activity.DiscoverAppCategoryDetailActivity;
import com.lanrovia.app.ui.adapter.IndexCallback;

/**
 * Index selections arrive through IndexCallback. One categories entry supplies the id extra, the
 * name extra and the logged id.
 */
class CategoryClickListener implements IndexCallback {
    final AppCategoryFragment fragment;

    CategoryClickListener(AppCategoryFragment appCategoryFragment) {
        fragment = appCategoryFragment;
    }


    //点击应用下的条目
    @Override
    public void onIndexSelected(int index) {
        Intent intent = new Intent(fragment.getActivity(), DiscoverAppCategoryDetailActivity.class);
        // The index points into fragment.categories, so the list must match what the adapter shows.
        intent.putExtra("extra_category_id", fragment.categories.get(index).getAppCategoryId());
        intent.putExtra("extra_category_name", fragment.categories.get(index).getCategoryName());
        fragment.startActivity(intent);

        //分类的计数
        new AdsLogUploader(fragment.getActivity(), fragment.categories.get(index).getAppCategoryId(), "APK_CATEGORY").start();
    }
}
