package com.lanrovia.app.ui.fragment;

import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.util.InstallListener;

/**
 * 应用程序下载回调处理
 */
class AppResponseCallback implements InstallListener {
    final IntroRouterFragment fragment;

    AppResponseCallback(IntroRouterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs after each app of selectedPackage installs. The package is logged as complete once
     * every app of it is installed: with 3 apps, after the third call.
     */
    @Override
    public void onInstalled(AppResponse response) {
        fragment.appIndex++;

        if (fragment.selectedPackage.getApp().size() <= fragment.appIndex) {
            if (fragment.selectedEmployeeId != -1 && fragment.hasMemberDownloads) {
                // 更新下载总数
                fragment.updateDownloadCount(fragment.logRequest.getPckgId(), 1);
            }

            // 标记成功下载日志
            fragment.saveLog(fragment.logRequest, 1);
        } else {
            // 标记未完成成功下载日志
            fragment.saveLog(fragment.logRequest, 0);
        }
    }
}
