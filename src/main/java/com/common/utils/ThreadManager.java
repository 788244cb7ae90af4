/*
 * Runs tasks either on the main thread or on a single lazily started background Looper thread,
 * through two static Handlers.
 */
package com.common.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * post runs a task on the main thread; execute runs it on one worker thread, in the order given.
 * The worker has a Looper, so a task there may build and show dialogs and toasts as on any Looper
 * thread: their views belong to the worker, which also receives their clicks. The type picks
 * nothing: the app passes only 6, and every type shares the one worker.
 */
public class ThreadManager {

    private static Handler mainHandler;
    private static Handler workerHandler;

    public static synchronized void post(int type, Runnable runnable) {
        // Created lazily under the class lock, so every caller shares one Handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static synchronized void execute(int type, Runnable runnable) {
        if (workerHandler == null) {
            // Started on the first execute; a single thread gives the serial order the class
            // promises.
            HandlerThread thread = new HandlerThread("ThreadManager");
            thread.start();
            // getLooper waits until the started thread has prepared its Looper.
            workerHandler = new Handler(thread.getLooper());
        }
        workerHandler.post(runnable);
    }
}
