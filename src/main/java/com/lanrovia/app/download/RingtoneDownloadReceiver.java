/*
 * Handles download-complete broadcasts for a RingtoneDownloader and acts only on the id of the
 * download it enqueued last. On failure it sends code -1 to the downloader's message handler and
 * stops. On success it stores the downloaded file's name against the ringtone id and inserts a
 * usage log row with user, device and client details. It then sends code 2 so the handler moves
 * on. The ringtone handled is always the one at currentIndex, which the handler advances only
 * after code 2 arrives.
 */
package com.lanrovia.app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Message;

import com.lanrovia.app.SessionManager;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.RingtoneCache;
import com.lanrovia.app.cache.RingtoneLogCache;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.server.request.RingtoneLogRequest;
import com.lanrovia.app.util.RingtoneFileCache;

class RingtoneDownloadReceiver extends BroadcastReceiver {
    final RingtoneDownloader owner;
    RingtoneDownloadReceiver(RingtoneDownloader owner){
        this.owner=owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId= intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // owner.downloadId is replaced by each enqueue, so a late broadcast for an earlier
        // download is dropped; a missing id extra reads as -1.
        if(downloadId==owner.downloadId){
            DownloadManager.Query query=new DownloadManager.Query();
            query.setFilterById(downloadId);

            Cursor cs=owner.downloadManager.query(query);
            if(cs!=null){
                if(cs.moveToFirst()){
                    int status=cs.getInt(cs.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // Closing here is needed because the return skips the close below; no code 2
                    // follows, so the handler never advances past a failed ringtone.
                    if(status!=DownloadManager.STATUS_SUCCESSFUL){
                        cs.close();
                        Message message=owner.messageHandler.obtainMessage(-1);
                        owner.messageHandler.sendMessage(message);
                        Logger.warn("RingToneDownloader","Download failed : download_id:"+downloadId+" ringtone name:"+owner.ringtones.get(owner.currentIndex).getRingtoneNm());
                        return;
                    }
                    //更新下载路径
                    Uri fileUri=Uri.parse(cs.getString(cs.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                    // One session serves both the path update and the log insert, and it is closed
                    // only after both.
                    DatabaseSession logSession=new DatabaseSession(owner.context);
                    RingtoneCache cache=new RingtoneCache(logSession.getReadable());
                    // Only the file name taken from the local path is stored, keyed by the
                    // ringtone id.
                    cache.updateDownloadPath(RingtoneFileCache.fileNameOf(fileUri.getPath()),owner.ringtones.get(owner.currentIndex).getRingtoneId());
                    //添加日志到数据库
                    RingtoneLogCache dao=new RingtoneLogCache(logSession.getReadable());
                    RingtoneLogRequest request=new RingtoneLogRequest();
                    request.setRingtoneId(owner.ringtones.get(owner.currentIndex).getRingtoneId());
                    // Without a session the row is still written, with user id -1.
                    if (SessionManager.getInstance() != null)
                        request.setUserId(SessionManager.getInstance().getSession().getUser().getUserId());
                    else
                        request.setUserId(-1);

                    // Missing preferences fall back to an empty imsi and imei and to client
                    // version 1.0; the device model is the brand and the model joined by a space.
                    SharedPreferences settings = owner.context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
                    String imsi = settings.getString("imsi", "");
                    request.setImsi(imsi);
                    String imei = settings.getString("imei", "");
                    request.setImei(imei);
                    String deviceModel = Build.BRAND + " " + Build.MODEL;
                    request.setDeviceModel(deviceModel);
                    String version = settings.getString("lanrovia_version", "1.0");
                    request.setClientVersion(version);
                    dao.insertRingtoneLog(request);
                    logSession.closeAll();
                    Logger.info("RingToneDownloader", "Download success : download_id:" + downloadId + " ringtone name:" + owner.ringtones.get(owner.currentIndex).getRingtoneNm());
                }
                cs.close();
            }
            // Reached also for a null cursor or a missing row; nothing is recorded then, but the
            // handler still moves on.
            Message message=owner.messageHandler.obtainMessage(2);
            owner.messageHandler.sendMessage(message);
        }
    }
}
