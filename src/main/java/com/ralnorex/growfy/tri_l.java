/*
 * Shows a single reward button whose taps go to AdRewardTriviaClickListener, after starting Unity
 * Ads and loading two placements, and keeps back navigation blocked until rewardReady is true.
 * While the screen is open, it listens to the signed-in user's User/<uid> record so that
 * isReferred and referredBy follow it. The listener is stored together with its reference and
 * removed in onDestroy. The public fields are the state the click listener can reach through the
 * activity.
 */
package com.ralnorex.growfy;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.rewards.AdRewardTriviaClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;
import com.unity3d.ads.UnityAds;

/** The fourth timed-bonus screen (TRI_L card), beside lp, gp and sp: one reward, then back. */
public class tri_l extends AppCompatActivity {

    /**
     * Starts false, so back is refused until something sets it.
     */
    public boolean rewardReady = false;
    public String userId;
    public boolean isReferred;
    public String referredBy;
    public Button rewardButton;
    public MediaPlayer gemSound;
    public DatabaseReference userReference;
    public ValueEventListener userListener;

    public String videoPlacementId = "video";
    public String rewardedPlacementId = "rewardedVideo";

    @Override
    public void onBackPressed() {
        // When not ready, the press is swallowed: the toast shows and the screen stays.
        if (rewardReady) {
            super.onBackPressed();
        } else
            Toast.makeText(this, "Collect Reward", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag and the status bar colour need API 23 (M) or later, so older
        // devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.tri_l);

        gemSound = MediaPlayer.create(this, R.raw.gem);

        UnityAds.initialize(this, getString(R.string.UnityAdID), false);
        UnityAds.load(videoPlacementId);
        UnityAds.load(rewardedPlacementId);

        rewardButton = findViewById(R.id.get);
        rewardButton.setOnClickListener(new AdRewardTriviaClickListener(this));

        // With no signed-in user, no listener is added and userReference stays null, which
        // onDestroy checks.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("User").child(userId);
            ValueEventListener userListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Earn earn = dataSnapshot.getValue(Earn.class);
                    // A missing record leaves isReferred and referredBy as they were; a true
                    // referred flag copies the referrer id.
                    if (earn != null) {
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
            // Kept in the fields so onDestroy removes the same listener instance from the same
            // reference.
            userReference = userRef;
            this.userListener = userListener;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }
}
