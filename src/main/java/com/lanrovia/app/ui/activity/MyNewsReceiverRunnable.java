/*
 * Reloads the news list with arguments 0 and 10, then updates the empty view, on the UI thread.
 */
package com.lanrovia.app.ui.activity;

class MyNewsReceiverRunnable implements Runnable {

    final MyNewsReceiver receiver;

    MyNewsReceiverRunnable(MyNewsReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.loadNews(0, 10);
        receiver.activity.updateEmptyView();
    }
}
