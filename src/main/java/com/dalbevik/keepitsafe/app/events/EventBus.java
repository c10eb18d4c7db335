package com.dalbevik.keepitsafe.app.events;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class EventBus extends com.squareup.otto.Bus {

    private static final String TAG = "EventBus";

    /*
    * Handler for main thread
    */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EventBus() {
        super();
    }

    /**
     * Post an event to the event bus on the UI (main) thread
     *
     * 在 UI（主）线程中向事件总线发布事件
     *
     * @param event    Event to post
     * @param activity Activity to post event on
     */
    public void postToActivity(final Object event, Activity activity) {
        // With a null activity the event is dropped and only logged.
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventBus.this.post(event);
                }
            });
        else
            Log.e(TAG, "Attempted to post event on UI thread with null activity!");
    }

    /**
     * Posts an event on the main thread
     *
     * @param event Event to post
     */
    public void dispatchOnMainThread(final Object event) {
        // On the main thread the event is delivered synchronously, before this returns. From any
        // other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.this.post(event);
                }
            });
        }
    }

    /**
     * Posts an event on the main thread after the given delay in milliseconds
     *
     * @param event Event to post
     * @param delay Delay in milliseconds
     */
    public void postDelayedEvent(final Object event, int delay) {
        // Always queued on the main thread, even with a delay of 0. Nothing here cancels it once
        // posted.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.this.post(event);
            }
        }, delay);
    }

}
