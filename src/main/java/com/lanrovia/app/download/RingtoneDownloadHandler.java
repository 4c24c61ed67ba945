/*
 * Drives a RingtoneDownloader step by step from messages. Code 1 starts the download at the
 * current index, 2 moves to the next ringtone or finishes, -1 ends on failure, and 3 carries a
 * progress update. Codes 2 and -1 come from the completion receiver or from the existing-file
 * shortcut, and 3 comes from the progress monitor. This means currentIndex and the downloading
 * flag change only on this handler's thread. Finishing or failing unregisters the receiver and
 * forwards a copy of the message to the callback handler.
 */
package com.lanrovia.app.download;

import android.os.Handler;
import android.os.Message;

class RingtoneDownloadHandler extends Handler{
    final RingtoneDownloader owner;
    RingtoneDownloadHandler(RingtoneDownloader owner){
        this.owner=owner;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                owner.startDownload(owner.currentIndex);
                break;
            case 2:
                //下载下一个文件
                owner.currentIndex++;
                // With one ringtone, index 0 becomes 1, which gives 100 percent; 1 is not below
                // size 1, so the downloader finishes.
                owner.updateProgress(null);
                if(owner.currentIndex<owner.ringtones.size()){
                    owner.startDownload(owner.currentIndex);
                }else{
                    //取消注册
                    if(owner.downloading)
                        owner.context.unregisterReceiver(owner.receiver);
                    // The guard above is needed because unregisterReceiver throws for a receiver
                    // that is not registered, as when startDownload found the file already on disk
                    // and returned without registering. Clearing the flag keeps a later message
                    // from unregistering twice.
                    owner.downloading=false;
                }

                if(owner.callbackHandler!=null){
                    Message message=new Message();
                    message.copyFrom(msg);
                    // The list only ever holds the ringtone given to the constructor, so index 0
                    // names it even after currentIndex has moved past the end; the copied what
                    // stays 2, so the callback can tell success from -1.
                    message.arg1=owner.ringtones.get(0).getRingtoneId();//存放ringtoneId
                    owner.callbackHandler.sendMessage(message);
                }
                break;
            case -1:
                // A failed download ends the downloader and is handed on, so the screen can say so.
                if (owner.downloading) {
                    owner.context.unregisterReceiver(owner.receiver);
                }
                owner.downloading = false;
                if (owner.callbackHandler != null) {
                    Message message = new Message();
                    message.copyFrom(msg);
                    message.arg1 = owner.ringtones.get(0).getRingtoneId();
                    owner.callbackHandler.sendMessage(message);
                }
                break;
            case 3:
                owner.updateProgress(msg);
                break;
            default:

        }
        super.handleMessage(msg);
    }
}
