/*
 * Shows one app package with a themed header, its apps in a grid and an install button.
 * newInstance stores the package id in the arguments and onCreate reads it back. onCreateView
 * loads the package from the local PackageCache, picks a color and background from the id, and
 * binds the name, total size and apps. A click on the install button reaches the
 * PackageInstallListener set through setListener, with this fragment's package id.
 */
package com.lanrovia.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.PackageCache;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.PackageResponse;
import com.lanrovia.app.util.AppUtils;

import java.util.List;

public class PackageFragment extends Fragment {
    /**
     * Stays 0 when the fragment is created without arguments.
     */
    int packageId = 0;
    private PackageResponse packageResponse = new PackageResponse();
    com.lanrovia.app.ui.adapter.AppListAdapter appAdapter;
    /**
     * While this is null, PackageInstallClickListener ignores clicks.
     */
    PackageInstallListener listener;

    public void setListener(PackageInstallListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a new instance for the given package id.
     */
    public static PackageFragment newInstance(int packageId) {
        PackageFragment f = new PackageFragment();

        Bundle args = new Bundle();
        // This key must match the one read back in onCreate, or packageId stays 0.
        args.putInt("pckg_id", packageId);
        f.setArguments(args);

        return f;
    }

    /**
     * Reads the package id from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            packageId = getArguments().getInt("pckg_id");
        }
    }

    public void loadPackage(int packageId) {
        DatabaseSession dbSession = new DatabaseSession(getActivity());
        PackageCache packageCache = new PackageCache(dbSession.getReadable());
        // The session is closed right after this single read; onCreateView handles a null result
        // by returning the bare layout.
        packageResponse = packageCache.getPackage(packageId);
        dbSession.closeAll();
    }

    /**
     * Loads the package and builds the view with its apps and install button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Get Package
        loadPackage(packageId);

        View v = inflater.inflate(R.layout.intro_category_view, container, false);
        // SET THEME
        // color and background resources are consecutive ids, one of five picked by package id
        int selectedColor = packageId % 5 + 2131165209;
        int selectedBackground = packageId % 5 + 2130837644;
        if (packageResponse != null) {
            bindPackage(v, selectedColor, selectedBackground, packageResponse.getPckgNm(), totalSize(packageResponse.getApp()));

            appAdapter = new com.lanrovia.app.ui.adapter.AppListAdapter(this.getActivity(), packageResponse.getApp());

            GridView gvAppList = (GridView) v.findViewById(R.id.gvApps4Sets);
            gvAppList.setAdapter(appAdapter);

            View btnInstall = v.findViewById(R.id.ivIntroPackageInstallBtn);

            // The listener reads packageId from this fragment at click time.
            btnInstall.setOnClickListener(new PackageInstallClickListener(this));
        }
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void bindPackage(View v, int colorId, int bgResourceId, String pckgName, int capacity) {
        // colors
        v.findViewById(R.id.layTopButtons).setBackgroundColor(v.getResources().getColor(colorId));
        v.findViewById(R.id.layBottomButtons).setBackgroundColor(v.getResources().getColor(colorId));
        v.findViewById(R.id.layMainCategoryView).setBackgroundResource(bgResourceId);

        TextView txtPackageName = (TextView) v.findViewById(R.id.tvIntroPackageInstallTitle);
        txtPackageName.setText(pckgName);

        Button installButton = (Button) v.findViewById(R.id.ivIntroPackageInstallBtn);
        // Every "0MB" in the capacity string is replaced by the formatted size, and the result is
        // appended to the R.string.yijinanzhuang text; a template without "0MB" is shown
        // unchanged.
        String installText = getString(R.string.yijinanzhuang)
                + getString(R.string.pckg_capacity).replace("0MB", String.valueOf(AppUtils.formatSize(capacity)));
        installButton.setText(installText);
    }

    public int totalSize(List<AppResponse> apps) {
        // A null app list counts as size 0.
        int size = 0;
        if (apps != null) {
            for (AppResponse appResponse : apps) {
                size += appResponse.getSize();
            }
        }
        return size;
    }
}
