/*
 * Reschedules itself on the main thread's Handler. start posts the first run, and each run
 * launches a SyncTask and then posts itself again, so the cycle repeats for as long as the process
 * lives; nothing here removes the callback. The sync work runs in SyncTask's background method,
 * off the main thread.
 */
package com.lanrovia.app.server.fetch;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the background sync while the app runs: a while after the start, then every
 * SYNC_INTERVAL ms, it fetches new notifications and complaint replies (and broadcasts their
 * count), uploads the read states and usage logs, and checks for a new version of the app.
 */
public class SyncScheduler implements Runnable {
    /**
     * 30 000 ms, that is 30 seconds; SYNC_INTERVAL is 300 000 ms, which is 5 minutes.
     */
    static final long FIRST_SYNC_DELAY = 30 * 1000;
    static final long SYNC_INTERVAL = 5 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Synchronize synchronize;

    public SyncScheduler(Context context) {
        synchronize = new Synchronize(context);
    }

    public void start() {
        handler.postDelayed(this, FIRST_SYNC_DELAY);
    }

    @Override
    public void run() {
        new SyncTask().execute();
        // Reposted without waiting for the task, so a new task is launched every interval whether
        // or not the last one has finished.
        handler.postDelayed(this, SYNC_INTERVAL);
    }

    private class SyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            synchronize.broadcastNewItemCount();
            synchronize.syncAll();
            synchronize.checkSystemUpdate();
            return null;
        }
    }
}
