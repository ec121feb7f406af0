/*
 * Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds): a plain stand-in for the ad service.
 * No ad is fetched or drawn. A placement is ready once it has been loaded; showing it tells the
 * listener, on the main looper, that the ad started and then finished with nextFinishState.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    /** Test setting: how every following show() finishes (COMPLETED unless a test sets it). */
    public static FinishState nextFinishState = FinishState.COMPLETED;

    private static IUnityAdsListener listener;
    private static final Set<String> loaded = new HashSet<>();

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static void load(final String placementId) {
        loaded.add(placementId);
        final IUnityAdsListener target = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return loaded.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        final IUnityAdsListener target = listener;
        final FinishState state = nextFinishState;
        post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onUnityAdsStart(placementId);
                    target.onUnityAdsFinish(placementId, state);
                }
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
