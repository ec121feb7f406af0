/*
 * Opens a web quiz page in a Custom Tab from a bare fullscreen activity, then rewards the user by
 * how long they stayed away once they come back. Each pause writes a time stamp to the "QuizTimeN"
 * preferences and sets shouldReturnToMain. The next resume turns the elapsed time into 100, 250 or
 * 500 coins, clears the stamp, and returns to MainActivity. Signed-in users are credited only
 * through a database transaction; signed-out users are credited only in the local "UserInfo"
 * counters.
 */
package com.ralnorex.growfy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import app.rewards.QuizFinishRewardListener;
import app.rewards.QuizResumeRewardListener;
import app.rewards.RewardBonusCallback;
import app.core.rewards.browser.BrowserFallback;
import app.browser.CustomTabsHelper;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;

public class NotificationFallback extends AppCompatActivity {

    public String userId, referredBy;
    /**
     * Set by the first pause, normally when the Custom Tab covers this activity, so the following
     * resume leaves for MainActivity instead of showing the empty screen.
     */
    public boolean isReferred, shouldReturnToMain = false;

    public MediaPlayer rewardSound;
    public ValueEventListener userListener;

    @Override
    public void onBackPressed() {
        // Back always leads to a fresh MainActivity with the slide animation, and this activity
        // finishes.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.notification_fallback);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
            userId = fireUser.getUid();

            // Keeps the referral fields current from the user's record; it is removed again in
            // onDestroy.
            userListener = FirebaseDatabase.getInstance()
                    .getReference("User")
                    .child(userId)
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            Earn earn = snapshot.getValue(Earn.class);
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
                    });
        }

        // Created before the tab is launched so any later resume can play it.
        rewardSound = MediaPlayer.create(getApplicationContext(), R.raw.gem);
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.addDefaultShareMenuItem();
        builder.setToolbarColor(getResources().getColor(R.color.colorPrimaryDark));
        builder.setShowTitle(true);
        // The tab shows a share item, the app's dark primary colour and the page title;
        // BrowserFallback is handed to the helper for launching the page without a Custom Tab.
        CustomTabsHelper.launchCustomTab(this, builder.build(), Uri.parse("https://327.win.qureka.com"), new BrowserFallback());
    }

    @Override
    public void onPause() {
        super.onPause();
        shouldReturnToMain = true;
        // Written on every pause, so the stamp is always that of the most recent pause.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("QuizTimeN", MODE_PRIVATE).edit();
        editor.putBoolean("isResumed", true);
        editor.putBoolean("backPress", true);
        editor.putLong("time", System.currentTimeMillis());
        editor.apply();
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("QuizTimeN", MODE_PRIVATE);
        boolean isResumed = sharedPreferences.getBoolean("isResumed", false);
        boolean isBackPressed = sharedPreferences.getBoolean("backPress", false);

        // The first resume normally finds the flag false, because every resume clears it. Tiers
        // match MainActivity: 90 s to 3 min gives 100 coins, over 3 to 5 min gives 250, and 5 min
        // or more gives 500, with each boundary going to the lower tier.
        if (isResumed) {
            long previousTime = sharedPreferences.getLong("time", 0);
            long timeDiff = System.currentTimeMillis() - previousTime;
            if (timeDiff >= 90000 && timeDiff <= 180000L) {
                rewardSound.start();
                // With a known user id, only the transaction updates the coins, and the local
                // counters stay as they are.
                if (userId != null) {
                    FirebaseDatabase.getInstance()
                            .getReference("User")
                            .child(userId)
                            .child("coins")
                            .runTransaction(new QuizResumeRewardListener(this));
                } else {
                    // Signed-out path: the local counters go up by the tier amount, so 30 stored
                    // coins become 130.
                    SharedPreferences sharedPreferences1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                    int coin = sharedPreferences1.getInt("coin", 0);
                    int lifeTimeCoins = sharedPreferences1.getInt("lifeTimeCoins", 0);

                    SharedPreferences.Editor edit = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();

                    edit.putInt("coin", coin + 100);
                    edit.putInt("lifeTimeCoins", lifeTimeCoins + 100);
                    edit.apply();

                    SharedPreferences.Editor e = getApplicationContext().getSharedPreferences("QuizTimeN", MODE_PRIVATE).edit();
                    e.putBoolean("isResumed", false);
                    e.putBoolean("backPress", false);
                    e.putLong("time", 0);
                    e.apply();
                }
            } else if (timeDiff >= 180000 && timeDiff <= 300000L) {
                rewardSound.start();
                // Same split for the 250-coin tier, with QuizFinishRewardListener for signed-in
                // users.
                if (userId != null) {
                    FirebaseDatabase.getInstance()
                            .getReference("User")
                            .child(userId)
                            .child("coins")
                            .runTransaction(new QuizFinishRewardListener(this));
                } else {
                    SharedPreferences sharedPreferences1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                    int coin = sharedPreferences1.getInt("coin", 0);
                    int lifeTimeCoins = sharedPreferences1.getInt("lifeTimeCoins", 0);

                    SharedPreferences.Editor edit = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();

                    edit.putInt("coin", coin + 250);
                    edit.putInt("lifeTimeCoins", lifeTimeCoins + 250);
                    edit.apply();

                    SharedPreferences.Editor e = getApplicationContext().getSharedPreferences("QuizTimeN", MODE_PRIVATE).edit();
                    e.putBoolean("isResumed", false);
                    e.putBoolean("backPress", false);
                    e.putLong("time", 0);
                    e.apply();
                }
            } else if (timeDiff >= 300000) {
                rewardSound.start();
                // Same split for the 500-coin tier, with RewardBonusCallback for signed-in users.
                if (userId != null) {
                    FirebaseDatabase.getInstance()
                            .getReference("User")
                            .child(userId)
                            .child("coins")
                            .runTransaction(new RewardBonusCallback(this));
                } else {
                    SharedPreferences sharedPreferences1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                    int coin = sharedPreferences1.getInt("coin", 0);
                    int lifeTimeCoins = sharedPreferences1.getInt("lifeTimeCoins", 0);

                    SharedPreferences.Editor edit = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();

                    edit.putInt("coin", coin + 500);
                    edit.putInt("lifeTimeCoins", lifeTimeCoins + 500);
                    edit.apply();

                    SharedPreferences.Editor e = getApplicationContext().getSharedPreferences("QuizTimeN", MODE_PRIVATE).edit();
                    e.putBoolean("isResumed", false);
                    e.putBoolean("backPress", false);
                    e.putLong("time", 0);
                    e.apply();
                }
            }
            // Clears the stamp on every path, including stays under 90 s, so one pause can never
            // be rewarded twice.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("QuizTimeN", MODE_PRIVATE).edit();
            editor.putBoolean("isResumed", false);
            editor.putBoolean("backPress", false);
            editor.putLong("time", 0);
            editor.apply();
        } else {
            // The same reset runs when no pause was recorded, so stale back-press state is cleared
            // too.
            SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("QuizTimeN", MODE_PRIVATE).edit();
            editor.putBoolean("backPress", false);
            editor.putBoolean("isResumed", false);
            editor.putLong("time", 0);
            editor.apply();
        }

        // True after any pause, so returning from the tab always ends this activity and reopens
        // MainActivity.
        if (shouldReturnToMain) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // userListener exists only when userId was set in onCreate, so removal is tied to the same
        // condition.
        if (userId != null) {
            FirebaseDatabase.getInstance().getReference("User").child(userId).removeEventListener(userListener);
        }
    }
}
