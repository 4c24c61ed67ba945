/*
 * start sets the end time and marks the thread running before the thread begins. run sleeps until
 * that time has passed, and other threads poll isRunning and getRemainingTime through the volatile
 * fields.
 */
package com.lanrovia.app.service.thread;

/**
 * Counts down the hour of internet access that the router grants. One runs at a time; once it
 * has finished, getInstance hands out a new one, since a thread can be started only once.
 */
public class CountDownThread extends Thread {
    static final long GRANT_MILLIS = 60 * 60 * 1000;

    private static CountDownThread instance;

    private volatile long endTime;
    private volatile boolean running;

    public static synchronized CountDownThread getInstance() {
        // A NEW or still running instance is returned as it is; only a TERMINATED one is replaced.
        if (instance == null || (instance.getState() == State.TERMINATED)) {
            instance = new CountDownThread();
        }
        return instance;
    }

    @Override
    public synchronized void start() {
        endTime = System.currentTimeMillis() + GRANT_MILLIS;
        running = true;
        super.start();
    }

    @Override
    public void run() {
        try {
            while (getRemainingTime() > 0) {
                // Sleeps at most a second at a time and never past endTime; for example, with 1500
                // ms left it sleeps 1000, then 500.
                Thread.sleep(Math.min(1000, getRemainingTime()));
            }
        } catch (InterruptedException e) {
            // stopped early
        }
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /** The time left in ms, 0 when not running. */
    public long getRemainingTime() {
        return running ? Math.max(0, endTime - System.currentTimeMillis()) : 0;
    }
}
