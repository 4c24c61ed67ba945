/*
 * Loads app categories off the main thread for AppCategoryFragment and copies them into its
 * categories list. A type 0 task reads the local copy, shows it, then starts a type 1 task that
 * syncs. A type 1 task starts nothing further.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.lanrovia.app.server.fetch.AppCategoryService;
import com.lanrovia.app.server.response.AppCategoryResponse;

import java.util.List;

class LoadCategoriesTask extends AsyncTask {

    final AppCategoryFragment fragment;
    int loadType;//0.本地数据（之后再以1加载） 1.同步数据
    Context context;

    /**
     * Returns null for any load type other than 0 or 1.
     */
    protected List<AppCategoryResponse> loadCategories(Void params[]) {
        AppCategoryService appCategoryService = new AppCategoryService(context);
        List<AppCategoryResponse> list = null;
        switch (loadType) {
            default:
                break;

            case 0:
                list = appCategoryService.getLocalAppCategories();
                break;

            case 1:
                list = appCategoryService.syncAppCategories();
                break;
        }
        return list;
    }


    protected void showCategories(List<AppCategoryResponse> list) {
        // A null or empty result leaves the current categories untouched, so a failed sync keeps
        // the local rows.
        if (list != null && !list.isEmpty()) {
            fragment.categories.clear();
            fragment.categories.addAll(list);
            if (fragment.listView != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (loadType == 0) {
            new LoadCategoriesTask(fragment, context, 1).execute(new Void[0]);
        }
        super.onPostExecute(list);
    }


    @Override
    protected List<AppCategoryResponse> doInBackground(Object params[]) {
        // Arrays.copyOf yields a Void[] whatever the runtime type of the Object[] that the raw
        // AsyncTask passes in.
        return loadCategories(java.util.Arrays.copyOf(params, params.length, Void[].class));
    }


    @Override
    protected void onPostExecute(Object result) {
        showCategories((List<AppCategoryResponse>) result);
    }



    LoadCategoriesTask(AppCategoryFragment fragment, Context context, int loadType) {
        this.fragment = fragment;
        this.loadType = loadType;
        this.context = context;
    }


    @Override
    protected void onPreExecute() {
        // && binds tighter than ||, so type 0 always shows the spinner and type 1 shows it only
        // while categories is empty. A sync that follows a local load that found rows stays
        // silent.
        if (loadType == 0 || loadType == 1 && fragment.categories.isEmpty()) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onPreExecute();
    }


}
