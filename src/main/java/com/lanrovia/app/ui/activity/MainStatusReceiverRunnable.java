/*
 * Runs on the UI thread to refresh the main screen's info alert count through the receiver.
 */
package com.lanrovia.app.ui.activity;

class MainStatusReceiverRunnable implements Runnable {

    final MainStatusReceiver receiver;

    MainStatusReceiverRunnable(MainStatusReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.updateInfoAlertCount();
    }
}
