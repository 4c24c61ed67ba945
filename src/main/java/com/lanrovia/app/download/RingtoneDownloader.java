/*
 * Downloads a ringtone file into the ringtone directory through the system download manager and
 * names the file after the ringtone id. start only posts code 1 to messageHandler, which calls
 * startDownload. From there the completion receiver and the progress monitor report back to that
 * handler. The handler advances currentIndex, unregisters the receiver and forwards the result to
 * callbackHandler. The fields are package-visible so those helpers can read and change them.
 */
package com.lanrovia.app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lanrovia.app.server.response.RingtoneResponse;
import com.lanrovia.app.util.RingtoneFileCache;
import com.lanrovia.app.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RingtoneDownloader {
    Context context;

    List<RingtoneResponse> ringtones;
    DownloadManager downloadManager;

    int currentIndex=0;
    /**
     * True only while the completion receiver is registered; the handler checks it before
     * unregistering.
     */
    boolean downloading=false;
    /**
     * Id of the download enqueued last; the receiver and the monitor compare against it.
     */
    long downloadId;
    Handler callbackHandler;

    RingtoneProgressMonitor pollThread;
    /**
     * Created with the object, so it is bound to the Looper of the constructing thread and every
     * handler case runs there.
     */
    Handler messageHandler=new RingtoneDownloadHandler(this);

    BroadcastReceiver receiver=new RingtoneDownloadReceiver(this);

    public RingtoneDownloader(Context context, RingtoneResponse ringtone){
        this.context=context;
        ringtones=new ArrayList<RingtoneResponse>(1);
        ringtones.add(ringtone);
    }
    public void setCallbackHandler(Handler callbackHandler){
        this.callbackHandler=callbackHandler;
    }
    /**
     * Returns at once; the download begins when the handler processes code 1.
     */
    public void start(boolean needRent){
        Message message=messageHandler.obtainMessage(1);
        messageHandler.sendMessage(message);
    }
    void updateProgress(Message message){
        if(message!=null){
            RingtoneDownloadProgress progress=(RingtoneDownloadProgress)message.obj;
            // Finished items count 100 each, plus the current item's share, and the sum is divided
            // by the item count: with one ringtone at index 0 and 50 of 200 bytes, 0 + 25 gives
            // 25.
            float perDownload=100*currentIndex+(float)progress.getDownloadedSize()/progress.getTotalSize()*100;
            float percent=perDownload/ringtones.size();
        }else{
            // Without a message the percent comes from finished items alone, in integer
            // arithmetic: index 1 of 1 gives 100.
            float progress=100*currentIndex/ringtones.size();
        }
    }
    void startDownload(int index){
        // An existing file counts as done: code 2 is posted without enqueuing anything or
        // registering the receiver.
        File ringtoneFile=new File(StoragePaths.ringDir+ringtones.get(currentIndex).getRingtoneId()+ RingtoneFileCache.extensionOf(ringtones.get(currentIndex).getFilePath()));
        if(ringtoneFile.exists()){
            Message message=messageHandler.obtainMessage(2);
            messageHandler.sendMessage(message);
            return;
        }

        // The manager is fetched only when something is enqueued; the monitor and the receiver
        // read it from this field.
        downloadManager=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri ringtoneUri=Uri.parse("http://192.168.8.8:8080/"+ringtones.get(index).getFilePath());
        DownloadManager.Request downloadRequest=new DownloadManager.Request(ringtoneUri);
        downloadRequest.setAllowedOverRoaming(false);
        downloadRequest.setTitle("LanroVia");
        downloadRequest.setDescription(ringtones.get(index).getRingtoneNm());
        // The destination repeats the name built for the existence check, so the two must stay
        // identical for a finished file to be found again.
        downloadRequest.setDestinationUri(Uri.fromFile(new File(StoragePaths.ringDir+ringtones.get(currentIndex).getRingtoneId()+ RingtoneFileCache.extensionOf(ringtones.get(currentIndex).getFilePath()))));

        // downloadId is set before the receiver is registered and the monitor is started, so both
        // see the new id.
        downloadId=downloadManager.enqueue(downloadRequest);
        //注册接收器

        context.registerReceiver(receiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        downloading=true;
        pollThread=new RingtoneProgressMonitor(this,downloadId);
        pollThread.start();
    }
}
