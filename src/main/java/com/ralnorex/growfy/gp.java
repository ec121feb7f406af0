/*
 * Reward screen that offers a Unity rewarded ad behind the get button, handled by a
 * RewardAdClickListener given this activity. onCreate initialises Unity Ads, installs a finish
 * listener that requests the two placements again after each ad, and loads them once up front.
 * Back navigation is refused with a "Collect Reward" toast while rewardReady is false. For a
 * signed-in user, a live database listener caches referral status. A NetworkMonitor runs from
 * onStart to onStop, showing a blocking loading dialog whenever the connection drops.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import app.rewards.ConnectionListener;
import app.rewards.NetworkMonitor;
import app.rewards.RewardAdClickListener;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class gp extends AppCompatActivity {
    public Button getButton;
    /**
     * adType and adPlacement are the two placement ids requested at startup and again after every
     * finished ad.
     */
    public String referrer,userId,adType = "video", adPlacement = "rewardedVideo";
    /**
     * rewardReady starts false and this class never sets it, so back stays blocked until code
     * outside the class changes it.
     */
    public boolean rewardReady = false, isOnline = true,isReferred;
    public Dialog loadingDialog;
    public MediaPlayer mediaPlayer;
    public NetworkMonitor connectivityMonitor;
    public DatabaseReference userReference;
    public ValueEventListener userListener;

    @Override
    public void onBackPressed() {
        // While false, the toast replaces the default back action and the activity stays open.
        if (rewardReady) {

            super.onBackPressed();

        } else {

            Toast.makeText(this, "Collect Reward", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }


        setContentView(R.layout.gp);

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.nc_l);
        // The dialog can't be closed by the user; the connectivity callback alone hides it when
        // the connection comes back.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        connectivityMonitor = new NetworkMonitor();

        // Prepared from R.raw.gem on each creation. It is public so code holding the activity can
        // reach it.
        mediaPlayer = MediaPlayer.create(this, R.raw.gem);

        // The boolean is the test-mode flag, here off.
        UnityAds.initialize(this, getString(R.string.UnityAdID), false);

        // The listener is installed through a static call, so whichever of gp or lp ran onCreate
        // most recently receives the ad callbacks.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // COMPLETED, SKIPPED and ERROR all request both placements again, so a new ad is
                // fetched however the last one ended. Any other state requests nothing.
                if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
                    UnityAds.load(adPlacement);
                    UnityAds.load(adType);
                } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                    UnityAds.load(adPlacement);
                    UnityAds.load(adType);
                } else if (finishState.equals(UnityAds.FinishState.ERROR)) {
                    UnityAds.load(adPlacement);
                    UnityAds.load(adType);
                }

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });
        // Both placements are requested before the button is wired, so one may already be loaded
        // by the first tap.
        UnityAds.load(adType);
        UnityAds.load(adPlacement);




        getButton = findViewById(R.id.get);

        // The listener receives this activity and so has access to its public fields, such as
        // rewardReady, adPlacement and mediaPlayer.
        getButton.setOnClickListener(new RewardAdClickListener(this));

        // Without a signed-in user the referral fields and userReference stay null and no database
        // listener is attached.
        if (FirebaseAuth.getInstance().getCurrentUser()!=null){
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

            DatabaseReference db = FirebaseDatabase.getInstance().getReference("User").child(userId);
            ValueEventListener userListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // A missing user node maps to null, and the cached referral values are then
                    // left as they were.
                    Earn earn = snapshot.getValue(Earn.class);
                    if (earn != null){
                        isReferred = earn.isReferred();
                        // referrer changes only while the flag is true, so a stale value survives
                        // if the flag later becomes false.
                        if (isReferred){
                            referrer = earn.getReferredBy();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            };
            // register the listener on the user's node
            db.addValueEventListener(userListener);
            // Stored so onDestroy can detach this listener; otherwise it would outlive the
            // activity.
            userReference = db;
            this.userListener = userListener;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        connectivityMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean connected) {
                // Acts only on a transition, so repeated identical reports do not stack dialogs or
                // repeat toasts.
                if (isOnline && !connected){
                    Toast.makeText(gp.this, "Internet connection unavailable!", Toast.LENGTH_SHORT).show();
                    loadingDialog.show();
                    isOnline = false;
                }else if (!isOnline && connected){
                    loadingDialog.dismiss();
                    Toast.makeText(gp.this, "Internet connection is back again.", Toast.LENGTH_SHORT).show();
                    isOnline = true;
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Pairs with onStart, where a new ConnectionListener is registered each time the activity
        // becomes visible.
        connectivityMonitor.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips removal when no user was signed in during onCreate.
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }
}
