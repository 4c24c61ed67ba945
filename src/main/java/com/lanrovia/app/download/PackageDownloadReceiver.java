/*
 * Handles download-complete broadcasts for a PackageDownloader and acts only on the id it is
 * waiting for. A failed download is reported to the progress handler as code -1 and handling stops
 * there. A successful one is recorded on the current app entry, the one at completedCount, then
 * written to the local database as a download detail and a package log, and handed to the install
 * monitor. Every outcome other than failure is followed by code 2 on the progress handler.
 */
package com.lanrovia.app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.PackageLogCache;
import com.lanrovia.app.cache.PackageLogDetailCache;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.request.PackageLogDetailUploadRequest;

class PackageDownloadReceiver extends BroadcastReceiver {
    final PackageDownloader downloader;

    PackageDownloadReceiver(PackageDownloader downloader){
        this.downloader=downloader;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId= intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Broadcasts for other downloads are ignored, as are ones without the id extra, which
        // reads as -1.
        if(downloadId==downloader.downloadId){
            DownloadManager.Query query=new DownloadManager.Query();
            query.setFilterById(downloadId);

            Cursor cs=downloader.downloadManager.query(query);
            if(cs!=null){
                if(cs.moveToFirst()){
                    int status=cs.getInt(cs.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // The cursor is closed here because the return skips the close below, and no
                    // code 2 is sent, so a failure is never counted as a finished item.
                    if(status!=DownloadManager.STATUS_SUCCESSFUL){
                        cs.close();
                        Message message=downloader.progressHandler.obtainMessage(-1);
                        downloader.progressHandler.sendMessage(message);
                        Logger.warn("PackageDownloader","Download failed : download_id:"+downloadId+" package:"+downloader.apps.get(downloader.completedCount).getPackageName());
                        return;
                    }
                    Logger.info("PackageDownloader", "Download success : download_id:" + downloadId + " package:" + downloader.apps.get(downloader.completedCount).getAppId());
                    // The local URI must be read while the cursor is still open; its path becomes
                    // the app's downloaded path.
                    Uri fileUri=Uri.parse(cs.getString(cs.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    downloader.apps.get(downloader.completedCount).setDownloaded(1);
                    downloader.apps.get(downloader.completedCount).setDownloadedPath(fileUri.getPath());
                    //将日志详细写入DB
                    DatabaseSession dbSession=new DatabaseSession(downloader.context);
                    PackageLogDetailCache detailCache=new PackageLogDetailCache(dbSession.getWritable());
                    PackageLogDetailUploadRequest detailRequest=new PackageLogDetailUploadRequest();
                    detailRequest.setLogId(downloader.logRequest.getLogId());
                    detailRequest.setAppId(downloader.apps.get(downloader.completedCount).getAppId());
                    //设置使用类型为下载
                    detailRequest.setUsageTypeCd("D");
                    // Each database step opens its own session and closes it with closeAll before
                    // the next one opens.
                    detailCache.saveDetail(detailRequest);
                    dbSession.closeAll();
                    //将已下载的应用写入DB
                    DatabaseSession logSession=new DatabaseSession(downloader.context);
                    PackageLogCache cache=new PackageLogCache(logSession.getWritable());
                    cache.replacePackageLog(downloader.logRequest,0);
                    //关闭数据库连接
                    logSession.closeAll();
                    // The install monitor is told only after both database writes have finished
                    // and their sessions are closed.
                    downloader.installMonitor.onPackageDownloaded(downloader.apps.get(downloader.completedCount));
                }
                cs.close();
            }
            // Sent also when the cursor is null or has no row, so the progress handler moves on
            // even though nothing was recorded.
            Message message=downloader.progressHandler.obtainMessage(2);
            downloader.progressHandler.sendMessage(message);
        }
    }
}
