/* Stand-in for the Unity Ads SDK's listener (com.unity3d.ads.IUnityAdsListener): a plain stand-in for the ad service. */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
