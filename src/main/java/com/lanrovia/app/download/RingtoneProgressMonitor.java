/*
 * Polls the system download manager on a separate thread, once every 400 ms, for the owner's
 * current download. It posts byte counts to the owner's message handler as code 3, where they
 * reach updateProgress. The owner's downloadManager must already be set, which startDownload does
 * before it starts this thread. The loop runs while the status is pending or running.
 */
package com.lanrovia.app.download;

import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Message;

class RingtoneProgressMonitor extends Thread {
    final RingtoneDownloader owner;
    long downloadId;
    public RingtoneProgressMonitor(RingtoneDownloader owner, long downloadId){
        this.owner=owner;
        this.downloadId=downloadId;
    }
    @Override
    public void run() {
        DownloadManager.Query query=new DownloadManager.Query();
        query.setFilterById(downloadId);

        // A null cursor on the first pass leaves this failed value and ends the loop; later, a
        // null cursor keeps the previous status and the loop continues.
        int status=DownloadManager.STATUS_FAILED;
        do{
            Cursor cs=owner.downloadManager.query(query);
            if(cs!=null){
                if(cs.moveToFirst()){
                    status=cs.getInt(cs.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int reason=cs.getInt(cs.getColumnIndex(DownloadManager.COLUMN_REASON));
                    long downloadedSize=cs.getLong(cs.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    long totalSize=cs.getLong(cs.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    Message message=owner.messageHandler.obtainMessage(3);

                    // Progress is posted only for a running download; any status other than
                    // pending or running, paused included, ends the loop after this pass.
                    if(status==DownloadManager.STATUS_RUNNING){
                        RingtoneDownloadProgress progress=new RingtoneDownloadProgress(owner);
                        progress.setDownloadedSize(downloadedSize);
                        progress.setReason(reason);
                        progress.setTotalSize(totalSize);
                        message.obj=progress;
                        owner.messageHandler.sendMessage(message);
                    }
                } else {
                    // The download was removed, by a cancel: nothing more will come.
                    status=DownloadManager.STATUS_FAILED;
                }
                cs.close();
            }

            try {
                // Sets the poll rate; an interrupt is printed and the loop carries on, so
                // interrupting does not stop this thread.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }while(status==DownloadManager.STATUS_PENDING || status==DownloadManager.STATUS_RUNNING);

        // How the download ended, failed too, is reported once, by the completion receiver.
        super.run();
    }
}
