/*
 * Keeps the app's local database and the server in step. syncAll sends queued local records to the
 * server: read-notification statuses and app, ad, package and ringtone logs. Each kind is cleared
 * or re-marked only after the server reports success. broadcastNewItemCount pulls new
 * notifications and complaint replies, stores them, and broadcasts their combined count.
 * checkSystemUpdate posts an update notification when the server's version is newer. Each step
 * opens the shared DatabaseSession only briefly and calls closeAll before the network call or the
 * next step. Work is gated by the ServerConfig modes, and every token and user id comes from
 * SessionManager.
 */
package com.lanrovia.app.server.fetch;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanrovia.app.R;
import com.lanrovia.app.db.DatabaseSession;
import com.lanrovia.app.cache.AdsLogDao;
import com.lanrovia.app.cache.AppDao;
import com.lanrovia.app.cache.AppLogDao;
import com.lanrovia.app.cache.ComplaintReplyDao;
import com.lanrovia.app.cache.NotificationDao;
import com.lanrovia.app.cache.PackageLogCache;
import com.lanrovia.app.cache.PackageLogDetailCache;
import com.lanrovia.app.cache.RingtoneLogCache;
import com.lanrovia.app.SessionManager;
import com.lanrovia.app.server.request.LogRequest;
import com.lanrovia.app.server.request.NotificationStatusRequest;
import com.lanrovia.app.server.request.PackageLogUploadRequest;
import com.lanrovia.app.server.response.AppResponse;
import com.lanrovia.app.server.response.ComplaintReplyResponse;
import com.lanrovia.app.server.response.GetComplaintReplyResponse;
import com.lanrovia.app.server.response.GetNotificationResponse;
import com.lanrovia.app.server.response.GetSystemUpdateResponse;
import com.lanrovia.app.server.response.NotificationResponse;
import com.lanrovia.app.server.response.SuccessResponse;
import com.lanrovia.app.service.ApkDownloadHelperService;
import com.lanrovia.app.ui.activity.InfoDetailActivity;
import com.lanrovia.app.log.Logger;
import com.lanrovia.app.util.AppUtils;
import com.lanrovia.app.util.ServerConfig;
import com.lanrovia.app.download.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据同步
 */
public class Synchronize {

    private static final String TAG = "com.lanrovia.app.server.sync.Synchronize";

    /**
     * Version that checkSystemUpdate compares against. It is read once in the constructor from the
     * preference "lanrovia_version", with "3.0.0" when the preference is unset, so a later change
     * to the preference is not seen by this instance.
     */
    String currentVersion;
    Context context;
    DatabaseSession dbSession;
    /**
     * Set after the first update notification so that later checkSystemUpdate calls on the same
     * instance skip the server request. It is never reset, so each instance notifies at most once.
     */
    boolean updateNotified = false; //已通知新版本

    /**
     * Each instance creates its own DatabaseSession. The Context is kept for notifications, local
     * broadcasts and string resources.
     */
    public Synchronize(Context context) {
        this.context = context;
        dbSession = new DatabaseSession(context);
        SharedPreferences settings=context.getSharedPreferences("lanrovia_pref", Context.MODE_PRIVATE);
        currentVersion=settings.getString("lanrovia_version","3.0.0");
    }

    /**
     * The uploads run in a fixed order inside one try. An exception that escapes one of them skips
     * all the uploads after it, for example anything other than a JSON syntax error in
     * uploadReadNotifications, or a failing DAO call.
     */
    public void syncAll() {
        try {
            uploadReadNotifications();
            uploadAppLogs();
            uploadAdsLogs();
            uploadPackageLogs();
            uploadRingtoneLogs();
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        // Runs after the try whether or not an upload threw, so no handle stays open if an
        // exception left the database open midway.
        dbSession.closeAll();
    }

    /**
     * Notifications are fetched before complaint replies. Each fetch returns 0 when it is
     * disabled, has no session, or fails. The broadcast goes out only when the sum is positive: 2
     * notifications and 1 reply send result 0 with a new-item count of 3, and 0 plus 0 sends
     * nothing.
     */
    public void broadcastNewItemCount(){
        try {
            int newNotificationAmount=fetchNotifications();
            int newComplaintReplyAmount=fetchComplaintReplies();
            if (newNotificationAmount+newComplaintReplyAmount>0){
                Intent intent = new Intent();
                intent.setAction("com.lanrovia.app.broadcast.sync.information");
                intent.putExtra("com.lanrovia.app.broadcast.sync.notification.result", 0);
                intent.putExtra("com.lanrovia.app.broadcast.sync.notification.count.new", newNotificationAmount + newComplaintReplyAmount);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }catch (Exception e){
            Logger.error(TAG, e);
        }
    }

    /**
     * Returns the number of notifications received. It returns 0 when production mode is off,
     * there is no SessionManager instance, the request returns null, the server reports failure or
     * an empty array, or an exception is caught.
     */
    private int fetchNotifications(){
        int result=0;

        if (ServerConfig.getInstance().productionMode && SessionManager.getInstance()!=null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mode", "GET_NOTIFICATION");
            params.put("token", SessionManager.getInstance().getSession().getToken());
            params.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));

            // A null return from HttpClient.request is treated as no answer and leaves the result
            // at 0.
            String returnValue = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", params);
            if (returnValue != null) {

                Gson gson = new Gson();
                try {
                    GetNotificationResponse notificationResponse = gson.fromJson(returnValue, GetNotificationResponse.class);
                    // If the parse yields null or the array is null, this line throws and control
                    // goes to the catch below, which returns 0.
                    if (notificationResponse.isSuccess() && notificationResponse.getNotification().length > 0) {

                        //保存通知
                        NotificationDao notificationDao = new NotificationDao(dbSession.getWritable());
                        for (NotificationResponse notificationItem : notificationResponse.getNotification()) {
                            // Html.fromHtml drops the markup, so title and content are stored as
                            // plain text. The second loop reuses these same objects, so the tray
                            // notification and the intent extras also carry the cleaned text.
                            notificationItem.setTitle(Html.fromHtml(notificationItem.getTitle()).toString());
                            notificationItem.setContent(Html.fromHtml(notificationItem.getContent()).toString());
                            notificationDao.insert(SessionManager.getInstance().getSession().getUser().getUserId().intValue(), notificationItem);
                        }
                        // Closed before any tray work so no handle is held while notifications are
                        // posted.
                        dbSession.closeAll();

                        //弹出通知栏
                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The notification id is both the PendingIntent request code and the tray
                        // id, so each server notification gets its own entry. A repeated id
                        // replaces the earlier entry, and FLAG_UPDATE_CURRENT refreshes that
                        // intent's extras.
                        for (NotificationResponse notificationItem : notificationResponse.getNotification()) {
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context).setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setSmallIcon(R.drawable.ic_launcher)
                                    .setContentTitle(notificationItem.getTitle())
                                    .setTicker(notificationItem.getTitle())
                                    .setContentText(notificationItem.getContent());
                            Intent notificationIntent = new Intent(context, InfoDetailActivity.class);
                            notificationIntent.putExtra("title", notificationItem.getTitle());
                            notificationIntent.putExtra("content", notificationItem.getContent());
                            notificationIntent.putExtra("image_url", "http://203.0.113.10/files/" + notificationItem.getImage());
                            notificationIntent.putExtra("id", notificationItem.getNotificationId());
                            notificationIntent.putExtra("date", notificationItem.getPushDate());
                            // news_type starts at 0 and is overridden in order: 1 when an app is
                            // attached, then 2 for type code "R". A type-R notification that also
                            // has an app ends at 2 but still carries app_id.
                            notificationIntent.putExtra("news_type", 0);
                            if (notificationItem.getApp()!=null) {
                                notificationIntent.putExtra("app_id", notificationItem.getApp().getAppId());
                                notificationIntent.putExtra("news_type", 1);
                            }
                            if (notificationItem.getLink()!=null){
                                notificationIntent.putExtra("link", notificationItem.getLink());
                                // link_label is added only when a link is present, even if the
                                // label exists without one.
                                if (notificationItem.getLinkLabel()!=null) notificationIntent.putExtra("link_label", notificationItem.getLinkLabel());
                            }
                            if (notificationItem.getTypeCode().equals("R")) {
                                notificationIntent.putExtra("action", "register");
                                notificationIntent.putExtra("news_type", 2);
                            }
                            PendingIntent intent = PendingIntent.getActivity(context, notificationItem.getNotificationId().intValue(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            notificationBuilder.setContentIntent(intent);
                            notificationManager.notify(notificationItem.getNotificationId().intValue(), notificationBuilder.build());
                        }

                        //返回数量
                        result=notificationResponse.getNotification().length;
                        Logger.info(TAG, "Received " + result + " new notifications");
                    }
                } catch (Exception e) {
                    // Closes the writable database in case the exception was thrown while it was
                    // open during the inserts.
                    dbSession.closeAll();
                    Logger.error(TAG, e);
                }
            }
        }
        return result;
    }

    /**
     * Sends the current user's pending notification statuses. Each is marked as status 2 locally
     * only after the server confirms success. On any other outcome they stay pending and are sent
     * again on the next sync. Nothing happens outside production mode or without a SessionManager
     * instance.
     */
    private void uploadReadNotifications(){
        if (ServerConfig.getInstance().productionMode && SessionManager.getInstance() != null) {
            NotificationDao notificationDao = new NotificationDao(dbSession.getReadable());
            List<NotificationStatusRequest> notificationStatusRequestList = notificationDao.getPendingStatus(SessionManager.getInstance().getSession().getUser().getUserId());
            dbSession.closeAll();

            // An empty pending list means no request is made.
            if (notificationStatusRequestList.size() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("mode", "READ_NOTIFICATION");
                params.put("token", SessionManager.getInstance().getSession().getToken());

                Gson gson = new Gson();
                // The whole list is serialized as one JSON array under the "notifications"
                // parameter.
                params.put("notifications", gson.toJson(notificationStatusRequestList));

                String returnValue = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", params);
                if (returnValue != null) {
                    try{
                        SuccessResponse successResponse = gson.fromJson(returnValue, SuccessResponse.class);
                        if (successResponse != null && successResponse.isSuccess()) {
                            notificationDao = new NotificationDao(dbSession.getWritable());
                            for (NotificationStatusRequest notificationStatusRequest : notificationStatusRequestList) {
                                // Uses the user id stored in each request rather than the current
                                // session's id, so exactly the rows that were read get updated.
                                notificationDao.updateStatus(notificationStatusRequest.getUserId().intValue(), notificationStatusRequest.getNotificationId().intValue(), 2);
                            }
                            dbSession.closeAll();
                        }
                    }catch(JsonSyntaxException e){
                        Logger.error(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * 上传App 日志
     */
    public void uploadAppLogs() {
        // Runs in production or test mode. In test mode no token is sent even if a session exists.
        // In production mode the token is added only when a SessionManager instance exists, and
        // otherwise the upload goes ahead without it.
        if (ServerConfig.getInstance().productionMode||ServerConfig.getInstance().testMode) {
            AppLogDao appLogDao = new AppLogDao(dbSession.getReadable());
            // A raw List, because the items are handed straight to LogRequest and serialized by
            // Gson.
            List appLogRequestList = appLogDao.getAll();
            dbSession.closeAll();

            if (appLogRequestList != null && appLogRequestList.size() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                if (!ServerConfig.getInstance().testMode && SessionManager.getInstance()!=null) {
                    params.put("token", SessionManager.getInstance().getSession().getToken());
                }

                Gson gson = new Gson();
                LogRequest logRequest = new LogRequest();
                logRequest.setLogType("APK");
                logRequest.setLogs(appLogRequestList);
                params.put("log", gson.toJson(logRequest));
                // Of all the log uploads, only the APK log sends the channel parameter.
                params.put("channel", "3547");

                // Every log upload posts through HttpClient.upload to the same ServerConfig
                // logUrl, separated only by the log type inside the JSON.
                String result = HttpClient.upload(ServerConfig.getInstance().logUrl, params);
                if (result!=null) {
                    try {
                        SuccessResponse successResponse = gson.fromJson(result, SuccessResponse.class);
                        // Logs are cleared only after the server reports success. A null, failed
                        // or unparseable response leaves them in place for the next sync.
                        if (successResponse.isSuccess()) {
                            appLogDao = new AppLogDao(dbSession.getWritable());
                            appLogDao.clear();
                            dbSession.closeAll();
                            Logger.info(TAG, "Successfully uploaded " + appLogRequestList.size() + " app usage log");
                        }
                    } catch (Exception e){
                        Logger.error(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * Follows the same read, send and delete-on-success pattern as uploadAppLogs, with log type
     * "ADS", no channel parameter, and deleteAll after success.
     */
    public void uploadAdsLogs() {
        if (ServerConfig.getInstance().productionMode||ServerConfig.getInstance().testMode) {
            AdsLogDao adsLogDao = new AdsLogDao(dbSession.getReadable());
            List adsLogRequestList = adsLogDao.getAll();
            dbSession.closeAll();

            if (adsLogRequestList != null && adsLogRequestList.size() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                if (!ServerConfig.getInstance().testMode && SessionManager.getInstance()!=null) {
                    params.put("token", SessionManager.getInstance().getSession().getToken());
                }

                Gson gson = new Gson();
                LogRequest logRequest = new LogRequest();
                logRequest.setLogType("ADS");
                logRequest.setLogs(adsLogRequestList);
                params.put("log", gson.toJson(logRequest));

                String result = HttpClient.upload(ServerConfig.getInstance().logUrl, params);
                if (result!=null) {
                    try {
                        SuccessResponse successResponse = gson.fromJson(result, SuccessResponse.class);
                        if (successResponse.isSuccess()) {
                            adsLogDao = new AdsLogDao(dbSession.getWritable());
                            adsLogDao.deleteAll();
                            dbSession.closeAll();
                            Logger.info(TAG, "Successfully uploaded " + adsLogRequestList.size() + " ads usage log");
                        }
                    } catch (Exception e){
                        Logger.error(TAG, e);
                    }
                }
            }
        }
    }

    /**
     * Works like fetchNotifications for complaint replies: same gating and endpoint, with mode
     * GET_COMPLAINT_REPLY. It strips HTML from the content, stores each reply under the current
     * user, and returns the array length or 0. It posts no tray notification; the caller's
     * broadcast is the only signal.
     */
    private int fetchComplaintReplies(){
        int result=0;

        if (ServerConfig.getInstance().productionMode && SessionManager.getInstance()!=null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mode", "GET_COMPLAINT_REPLY");
            params.put("token", SessionManager.getInstance().getSession().getToken());
            params.put("user_id", String.valueOf(SessionManager.getInstance().getSession().getUser().getUserId()));

            String returnValue = HttpClient.request("http://203.0.113.10/mb/lanrovia/index.php", params);
            if (returnValue != null) {
                Gson gson = new Gson();
                try {
                    GetComplaintReplyResponse complaintReplyResponse = gson.fromJson(returnValue, GetComplaintReplyResponse.class);
                    if (complaintReplyResponse.isSuccess() && complaintReplyResponse.getComplaintReply().length > 0) {

                        ComplaintReplyDao complaintReplyDao = new ComplaintReplyDao(dbSession.getWritable());
                        for (ComplaintReplyResponse complaintReply : complaintReplyResponse.getComplaintReply()) {
                            complaintReply.setContent(Html.fromHtml(complaintReply.getContent()).toString());
                            complaintReplyDao.insert(SessionManager.getInstance().getSession().getUser().getUserId().intValue(), complaintReply);
                        }
                        dbSession.closeAll();

                        //返回数量
                        result=complaintReplyResponse.getComplaintReply().length;
                        Logger.info(TAG, "Received " + result + " new complaint replies.");
                    }
                } catch(Exception e){
                    dbSession.closeAll();
                    Logger.error(TAG, e);
                }
            }
        }
        return result;
    }

    //检查系统最新版本
    public void checkSystemUpdate(){
        // With updateNotified in the guard, once an update has been announced this instance makes
        // no further version requests.
        if ((ServerConfig.getInstance().productionMode||ServerConfig.getInstance().testMode) &&!updateNotified) {
            Map<String, String> params = new HashMap<String, String>();
            if (!ServerConfig.getInstance().testMode) {
                // In production mode a missing SessionManager instance ends the check before any
                // request. In test mode the request is sent with no parameters.
                if (SessionManager.getInstance()==null) {
                    return;
                }
                params.put("token", SessionManager.getInstance().getSession().getToken());
            }

            String returnValue = HttpClient.request(ServerConfig.getInstance().lanroviaVersionUrl, params);
            if (returnValue != null) {
                Gson gson = new Gson();
                try {
                    GetSystemUpdateResponse getSystemUpdateResponse = gson.fromJson(returnValue, GetSystemUpdateResponse.class);
                    if (getSystemUpdateResponse.isSuccess()) {
                        // Only a positive result from AppUtils.compareVersions, with the server
                        // version first and currentVersion second, raises the notification. Zero
                        // or negative does nothing.
                        if(AppUtils.compareVersions(getSystemUpdateResponse.getVersion(), currentVersion).intValue()>0){
                            //弹出通知栏
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context).setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .setSmallIcon(R.drawable.ic_launcher)
                                    .setTicker(context.getString(R.string.lanrovia_update_message) + "\n\r" + getSystemUpdateResponse.getUpdateDescription())
                                    .setContentTitle(context.getString(R.string.lanrovia_update_message))
                                    .setContentText(getSystemUpdateResponse.getUpdateDescription());

                            // The download URL is apkDownloadUrl, then the server's apk file name,
                            // then ".apk". The local file name is built from the version, so
                            // version "3.1.0" gives "LanroVia3.1.0_-1000.apk".
                            Intent installIntent= ApkDownloadHelperService.newInstallIntent(context, ServerConfig.getInstance().apkDownloadUrl+getSystemUpdateResponse.getApkFile()+".apk", "LanroVia"+getSystemUpdateResponse.getVersion()+"_-1000.apk");
                            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier
                            // PendingIntent with the same code before this one is created, so only
                            // the latest install intent works.
                            PendingIntent intent = PendingIntent.getService(context, 0, installIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            notificationBuilder.setContentIntent(intent);
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Tray id -1000 is the same value used in the file name above and as
                            // the app id saved below, so a repeated update replaces the same tray
                            // entry.
                            notificationManager.notify(-1000,notificationBuilder.build());
                            // Set before the database save, so if saving throws, the notification
                            // is still not repeated by this instance.
                            updateNotified=true;

                            //保存数据
                            AppResponse appResponse=new AppResponse();
                            appResponse.setAppId(-1000);
                            appResponse.setAppName("LanroVia" + getSystemUpdateResponse.getVersion());
                            appResponse.setPackageName(context.getPackageName());
                            appResponse.setApkFile(getSystemUpdateResponse.getApkFile());
                            appResponse.setVersionName(getSystemUpdateResponse.getVersion());
                            appResponse.setDevelopDate(getSystemUpdateResponse.getDevelopDate());
                            appResponse.setChangeLog(getSystemUpdateResponse.getUpdateDescription());

                            AppDao appDao=new AppDao(dbSession.getWritable());
                            appDao.save(appResponse);
                            dbSession.closeAll();
                        }
                    }
                } catch(Exception e){
                    Logger.error(TAG, e);
                }
            }
        }
    }

    /**
     * 上传APP包名日志
     */
    public void uploadPackageLogs(){
        if (ServerConfig.getInstance().productionMode||ServerConfig.getInstance().testMode) {
            LogRequest logRequest = new LogRequest();
            logRequest.setLogType("PACKAGE");

            PackageLogCache packageLogCache = new PackageLogCache(dbSession.getReadable());
            List packageLogRequestList = packageLogCache.getPendingLogs();
            // The request body takes its logs from a second getPendingLogs call. markUploaded,
            // markPending and deleteDetails all work on the first list.
            logRequest.setLogs(packageLogCache.getPendingLogs());
            dbSession.closeAll();

            // The null check is on the body's logs and the size check is on the first list. Either
            // being empty or null skips the whole upload with nothing marked.
            if (logRequest.getLogs() != null && packageLogRequestList.size() > 0) {
                packageLogCache = new PackageLogCache(dbSession.getWritable());
                packageLogCache.markUploaded(packageLogRequestList);
                dbSession.closeAll();

                // Package logs are sent without a token or channel in every mode.
                Map<String, String> params = new HashMap<String, String>();
                Gson gson = new Gson();
                params.put("log", gson.toJson(logRequest));

                String result = HttpClient.upload(ServerConfig.getInstance().logUrl, params);
                // uploaded stays false unless the success branch completes, so every other path
                // reaches markPending below.
                boolean uploaded = false;
                if (result != null) {
                    try {
                        SuccessResponse successResponse = gson.fromJson(result, SuccessResponse.class);
                        if (successResponse.isSuccess()) {
                            PackageLogDetailCache packageLogDetailCache = new PackageLogDetailCache(dbSession.getWritable());
                            for (PackageLogUploadRequest packageLog : (List<PackageLogUploadRequest>) packageLogRequestList) {
                                // Only the detail rows of each sent log are deleted here. The
                                // package log rows keep the uploaded mark set earlier.
                                packageLogDetailCache.deleteDetails(packageLog.getPckg_log_details());
                            }
                            dbSession.closeAll();
                            uploaded = true;
                            // The detail count of the first log is appended directly after the
                            // words "package log" with no separator.
                            Logger.info(TAG, "Successfully uploaded " + packageLogRequestList.size() + " package log" + ((PackageLogUploadRequest) packageLogRequestList.get(0)).getPckg_log_details().size());
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
                if (!uploaded) {
                    //失败，更改为待处理的日志
                    packageLogCache = new PackageLogCache(dbSession.getWritable());
                    packageLogCache.markPending(packageLogRequestList);
                    dbSession.closeAll();
                }
            }
        }
    }

    /**
     * 上传铃声下载
     */
    public void uploadRingtoneLogs(){
        if (ServerConfig.getInstance().productionMode||ServerConfig.getInstance().testMode) {
            RingtoneLogCache ringtoneLogCache = new RingtoneLogCache(dbSession.getReadable());
            List ringtoneLogUploadRequestList = ringtoneLogCache.getRingtoneLogs();
            dbSession.closeAll();

            // A null or empty list means no request, so the cache is cleared only after a real
            // upload succeeds.
            if (ringtoneLogUploadRequestList != null && ringtoneLogUploadRequestList.size() > 0) {
                Map<String, String> params = new HashMap<String, String>();
                Gson gson = new Gson();
                LogRequest logRequest = new LogRequest();
                logRequest.setLogType("RINGTONE");
                logRequest.setLogs(ringtoneLogUploadRequestList);
                params.put("log", gson.toJson(logRequest));

                String result = HttpClient.upload(ServerConfig.getInstance().logUrl, params);
                if (result != null) {
                    try {
                        SuccessResponse successResponse = gson.fromJson(result, SuccessResponse.class);
                        if (successResponse.isSuccess()) {
                            ringtoneLogCache = new RingtoneLogCache(dbSession.getWritable());
                            ringtoneLogCache.clearRingtoneLogs();
                            dbSession.closeAll();
                            Logger.info(TAG, "Successfully uploaded " + ringtoneLogUploadRequestList.size() + " ringtone download log");
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            }
        }
    }
}
