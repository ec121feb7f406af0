/*
 * Stand-in for the Tapjoy SDK's placement (com.tapjoy.TJPlacement): a plain stand-in for the offerwall service.
 * requestContent() tells the listener, on the main looper, that the request failed (Tapjoy not connected)
 * or succeeded and, when offers are available, that the content is ready; showContent() on ready content
 * records the placement as shown and tells the listener. No offerwall is drawn.
 */
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {

    /** Test setting: whether a request finds offers (true unless a test sets it). */
    public static boolean offersAvailable = true;
    /** The name of the placement whose content was shown last (null before any). */
    public static String shown;

    private final String name;
    private final TJPlacementListener listener;
    private boolean contentAvailable;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!Tapjoy.connected) {
                    listener.onRequestFailure(TJPlacement.this, new TJError());
                    return;
                }
                contentAvailable = offersAvailable;
                listener.onRequestSuccess(TJPlacement.this);
                if (contentAvailable) {
                    listener.onContentReady(TJPlacement.this);
                }
            }
        });
    }

    public void showContent() {
        if (!contentAvailable) {
            return;
        }
        contentAvailable = false;
        shown = name;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onContentShow(TJPlacement.this);
            }
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public String getName() {
        return name;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
