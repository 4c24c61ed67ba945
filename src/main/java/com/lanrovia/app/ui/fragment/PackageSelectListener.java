/*
 * Runs when a package page is chosen: it loads that package from PackageCache, resets appIndex
 * and, for a package with apps, builds a PackageLogUploadRequest from stored device ids, the
 * session user, the member id and app counts. The request is stored as a new log row and given to
 * installMonitor, then PackageDownloader starts fetching the package's apps. AppResponseCallback
 * later updates the same request as apps install.
 */
package com.lanrovia.app.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.PackageCache;
import com.lanrovia.app.cache.PackageLogCache;
import com.lanrovia.app.download.PackageDownloader;
import com.lanrovia.app.server.request.PackageLogUploadRequest;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.ui.adapter.PageChangeListener;

import java.util.List;

class PackageSelectListener implements PageChangeListener {
    final IntroRouterFragment fragment;

    PackageSelectListener(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.appIndex = 0;

        // 获得点击的打包
        PackageCache packageCache = new PackageCache(fragment.dbSession.getReadable());
        // position serves as the cache lookup key here and, below, as the logged package id that
        // updateDownloadCount matches against getPckgId.
        fragment.selectedPackage = packageCache.getPackage(position);
        fragment.dbSession.closeAll();


        List<AppResponse> apps = fragment.selectedPackage
                .getApp();
        // A package without apps stops here: appIndex is reset, but logRequest and downloadTask
        // keep their previous values.
        if (apps == null || apps.size() <= 0) {
            return;
        }

        // 生成待上传日志，保存在数据库。
        // 每一个应用程序安装结束后，
        // 修改数据库上的日志，
        // 如果当前打包应用程序全部安装完毕，成功状态置1.
        fragment.logRequest = new PackageLogUploadRequest();

        SharedPreferences pref = fragment.getActivity().getSharedPreferences(
                "lanrovia_pref", Context.MODE_PRIVATE);
        fragment.logRequest.setImei(pref.getString("imei", ""));
        fragment.logRequest.setImsi(pref.getString("imsi", ""));

        // 用户ID
        if (SessionManager.getInstance() != null) {
            // A present SessionManager is assumed to hold a session with a user; userId -1 marks
            // no session.
            fragment.logRequest.setUserId(SessionManager.getInstance().getSession().getUser().getUserId());
        } else {
            fragment.logRequest.setUserId(-1);
        }

        fragment.logRequest.setDeviceModel(android.os.Build.BRAND + " "
                + android.os.Build.MODEL);

        // 会员ID
        if (fragment.selectedEmployeeId == -1) {
            fragment.logRequest.setEmpId(-1);
        } else {
            fragment.logRequest.setEmpId(fragment.selectedEmployeeId);
        }

        // 打包应用程序的数量
        fragment.logRequest.setPckgAppCnt(apps.size());

        // 保存选中的打包id.
        fragment.logRequest.setPckgId(position);

        // hibox客户端应用程序版本号
        fragment.logRequest.setClientVersion(pref.getString(
                "lanrovia_version", "1.0"));

        // Counting -1 here adds a failure up front; the install callback moves it to success once
        // every app is installed.
        if (fragment.selectedEmployeeId != -1 && fragment.hasMemberDownloads) {
            // 更新下载总数
            fragment.updateDownloadCount(position, -1);
        }

        // 将要下载安装的日志保存到数据库。
        DatabaseSession logSession = new DatabaseSession(fragment.getActivity());
        PackageLogCache logCache = new PackageLogCache(logSession.getWritable());
        logCache.insertPackageLog(fragment.logRequest);
        logSession.closeAll();

        // 设置感知器下载状态上传到服务端模块
        fragment.installMonitor.setUploadRequest(fragment.logRequest);

        // 开始下载套餐内的应用程序
        fragment.downloadTask = new PackageDownloader(fragment.getActivity(), fragment.installMonitor, apps, fragment.logRequest);
        fragment.downloadTask.setListener(fragment.downloadListener);
        fragment.downloadTask.startDownloads(true);
    }
}
