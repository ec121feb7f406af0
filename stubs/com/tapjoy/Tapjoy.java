/*
 * Stand-in for the Tapjoy SDK (com.tapjoy.Tapjoy): a plain stand-in for the offerwall service.
 * Nothing is contacted: connect tells its listener of success on the main looper (from then on the
 * stand-in is connected), and placements come from getPlacement.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {

    /** Whether connect has succeeded in this process (placements need it). */
    static boolean connected;

    private Tapjoy() {
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags,
                               final TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                listener.onConnectSuccess();
            }
        });
    }

    // Nothing is drawn, so the stand-in needs no activity: these three only stand where the SDK's calls stand.
    public static void setActivity(Activity current) {
    }

    public static void onActivityStart(Activity started) {
    }

    public static void onActivityStop(Activity stopped) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
