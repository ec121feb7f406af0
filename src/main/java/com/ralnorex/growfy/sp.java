/*
 * Reward screen that shows Unity ads and hands its button to an AdRewardClickListener. In onCreate
 * it starts the Unity Ads SDK, installs a listener that reloads both placements whenever an ad
 * finishes, and preloads them; for a signed-in user it also watches User/<uid> for referral status
 * until onDestroy. Between onStart and onStop a NetworkMonitor drives a blocking dialog while the
 * connection is down. Back is refused with a toast until rewardCollected is true.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.rewards.AdRewardClickListener;
import app.rewards.ConnectionListener;
import app.rewards.NetworkMonitor;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class sp extends AppCompatActivity {

    /**
     * Starts as true, so a first report of "connected" does nothing; only changes in state bring
     * toasts.
     */
    public boolean internetAvailable = true;
    /**
     * Nothing in this class sets it, so back stays blocked until another class sets it to true.
     */
    public boolean rewardCollected = false;
    public NetworkMonitor networkMonitor;
    /**
     * Null when nobody was signed in at onCreate; the referral listener is attached only when it
     * is set.
     */
    public String userId;
    public boolean isReferred;
    public String referredBy;
    public Button rewardButton;
    public MediaPlayer mediaPlayer;
    public Dialog loadingDialog;
    /**
     * This reference and the listener are kept together so onDestroy can detach exactly the
     * listener that was attached; both stay null without a signed-in user.
     */
    public DatabaseReference userReference;
    public ValueEventListener userListener;

    /**
     * Placement ids passed to UnityAds.load here and after each finished ad.
     */
    public String videoPlacementId = "video";
    public String rewardedPlacementId = "rewardedVideo";

    @Override
    public void onBackPressed() {
        if (rewardCollected) {
            super.onBackPressed();
        } else
            Toast.makeText(this, "Collect Reward", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar color change
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.sp);

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.nc_l);
        // Neither back nor outside taps close this dialog, so within this class only the reconnect
        // branch dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        networkMonitor = new NetworkMonitor();

        mediaPlayer = MediaPlayer.create(this, R.raw.gem);

        // The third argument is the test-mode flag; false requests live ads for the game id held
        // in the UnityAdID string resource.
        UnityAds.initialize(this, getString(R.string.UnityAdID), false);

        UnityAds.setListener(new IUnityAdsListener() {

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                // Each of the three handled states reloads both placements, so a fresh ad is
                // requested after an ad that was completed, skipped or failed.
                if (finishState.equals(UnityAds.FinishState.COMPLETED)) {

                    UnityAds.load(rewardedPlacementId);
                    UnityAds.load(videoPlacementId);

                } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {

                    UnityAds.load(rewardedPlacementId);
                    UnityAds.load(videoPlacementId);

                } else if (finishState.equals(UnityAds.FinishState.ERROR)) {

                    UnityAds.load(rewardedPlacementId);
                    UnityAds.load(videoPlacementId);

                }
            }

            // Start, ready and error events are ignored, so readiness is not tracked in this
            // class.
            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }

        });

        // Both placements are requested once at creation; later loads come only from the finish
        // callback above.
        UnityAds.load(videoPlacementId);
        UnityAds.load(rewardedPlacementId);

        rewardButton = findViewById(R.id.get);
        // The listener gets the whole activity, which gives it the public fields above.
        rewardButton.setOnClickListener(new AdRewardClickListener(this));

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("User").child(userId);
            ValueEventListener userListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Maps the whole user node onto Earn; a missing node yields null, and then
                    // nothing changes.
                    Earn earn =  dataSnapshot.getValue(Earn.class);

                    if (earn!=null) {
                        isReferred = earn.isReferred();

                        if (isReferred) {
                            referredBy = earn.getReferredBy();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            userRef.addValueEventListener(userListener);
            userReference = userRef;
            this.userListener = userListener;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        networkMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                // The flag makes each transition act once, so repeated "disconnected" reports do
                // not show the dialog or the toast again.
                if (internetAvailable && !isConnected) {
                    Toast.makeText(sp.this, "Internet connection unavailable!", Toast.LENGTH_SHORT).show();
                    loadingDialog.show();
                    internetAvailable = false;
                } else if (!internetAvailable && isConnected) {
                    loadingDialog.dismiss();
                    Toast.makeText(sp.this, "Internet connection is back again.", Toast.LENGTH_SHORT).show();
                    internetAvailable = true;
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Pairs with the start in onStart; each restart registers a new ConnectionListener.
        networkMonitor.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the listener was attached only for a signed-in user.
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }
}
