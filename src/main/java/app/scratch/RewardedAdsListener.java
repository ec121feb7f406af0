/*
 * A Unity Ads listener that only acts when an ad finishes. Its constructor ignores the adapter and
 * the two placement ids. On finish it asks the SDK to load the "rewardedVideo" and "video"
 * placements again.
 */
package app.scratch;

import com.ralnorex.growfy.Scratch.ScratchListActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class RewardedAdsListener implements IUnityAdsListener {

    public RewardedAdsListener(ScratchListActivity.ScratchAdapter scratchAdapter, String rewardedPlacementId, String videoPlacementId) {
    }

    @Override
    public void onUnityAdsReady(String placementId) {
    }

    @Override
    public void onUnityAdsStart(String placementId) {

    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Completed, skipped and error finishes all load the same two placements. A finish state
        // outside these three loads nothing.
        if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
            UnityAds.load("rewardedVideo");
            UnityAds.load("video");

        }
        else if(finishState.equals(UnityAds.FinishState.SKIPPED)) {
            UnityAds.load("rewardedVideo");
            UnityAds.load("video");
        }
        else if (finishState.equals(UnityAds.FinishState.ERROR)) {
            UnityAds.load("rewardedVideo");
            UnityAds.load("video");
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

    }
}
