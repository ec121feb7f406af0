/*
 * Runs the app's main screen: it sets up Google and Firebase sign-in, ad and survey SDKs, a
 * forced-update check and the bottom navigation, starting on the rewards fragment. Three Firebase
 * value listeners feed fields that other classes receive through this activity: one for the update
 * node and two on the signed-in user's record. A quiz-timing flow spans the lifecycle: onPause
 * stamps the time when _isQuizStarted is true, and onResume turns the time away into a coin
 * reward. The reward is stored locally and, when a user id is known, also sent to the database by
 * transaction.
 */
package com.ralnorex.growfy;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.rewards.BottomNavListener;
import app.rewards.CoinRewardListener;
import app.rewards.LifeTimeEarningBonusListener;
import app.rewards.LifeTimeEarningListener;
import app.rewards.MainSignInListener;
import app.rewards2.RewardFragment;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.Model.UpdateModel;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    public BottomNavigationView bottomNav;
    /**
     * rewardLinkDialog is shown while a Firebase credential sign-in runs, and it cannot be
     * dismissed by the user. lockedDialog and cancelableDialog use the same layout and differ only
     * in whether back cancels them.
     */
    public Dialog rewardLinkDialog, lockedDialog, updateDialog;

    public FirebaseAuth firebaseAuth;
    public FirebaseUser mUser;

    public String currentVersion, userEmail, userName, referredBy, userId;
    /**
     * isReferred is filled by userListener and isUserReferred by userStatusListener; both read the
     * same user record, so they hold the same value once both have fired.
     */
    public boolean isReferred, isUserReferred;

    public String signupDate, signupTime, currentDate, currentTime;

    /**
     * Only isRated gets an explicit initial value; onCreate then overwrites it from the "isRated"
     * preferences file, defaulting to false.
     */
    public boolean isSigningIn, isRated = false;

    /**
     * Both placements are requested by UnityAds.load during onCreate so they can be ready before
     * they are shown.
     */
    public String videoPlacementId = "video";
    public String rewardedPlacementId = "rewardedVideo";
    /**
     * Gates onPause: the quiz start time is only written to preferences while this is true, and
     * onResume sets it back to false after handling a stamp.
     */
    public boolean _isQuizStarted = false;
    public Dialog cancelableDialog;
    public boolean isAdReady;
    public DatabaseReference userReference;
    /**
     * Kept so onDestroy can detach the same listener objects; a value listener stays attached
     * until it is removed.
     */
    public ValueEventListener updateListener, userListener, userStatusListener;

    public MediaPlayer rewardSound;

    /**
     * Used as the default when a coin counter is missing from preferences, so a first reward
     * starts from 0.
     */
    public static final int ZERO = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the Google sign-in flow
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled, which skips
                // the credential step and shows a toast instead.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String token = account.getIdToken();
                // The blocking dialog goes up before the asynchronous Firebase sign-in;
                // MainSignInListener gets this activity when the sign-in completes.
                rewardLinkDialog.show();
                AuthCredential authCredential = GoogleAuthProvider.getCredential(token, null);
                firebaseAuth.signInWithCredential(authCredential)
                        .addOnCompleteListener(this, new MainSignInListener(this));
            } catch (ApiException e) {
                Toast.makeText(MainActivity.this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A light status bar and a custom status bar colour need API 23, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_main);

        // The ID token is requested because onActivityResult exchanges it for a Firebase
        // credential; without requestIdToken getIdToken would return nothing useful.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.OAuthClientId))
                .requestEmail()
                .build();

        GoogleSignIn.getClient(this, gso);

        updateDialog = new Dialog(this);

        // Unity Ads starts in non-test mode with a listener whose callbacks all do nothing, so ad
        // readiness and completion are not tracked here.
        UnityAds.initialize(this, getString(R.string.UnityAdID), false);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });

        UnityAds.load(videoPlacementId);
        UnityAds.load(rewardedPlacementId);

        isRated = getSharedPreferences("isRated", MODE_PRIVATE).getBoolean("rate", false);

        // Non-cancelable, including on outside touch; the transparent window background lets the
        // layout's own shape show.
        lockedDialog = new Dialog(this);
        lockedDialog.setContentView(R.layout.pl);
        lockedDialog.setCancelable(false);
        lockedDialog.setCanceledOnTouchOutside(false);
        if (lockedDialog.getWindow() != null) {
            lockedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        cancelableDialog = new Dialog(this);
        cancelableDialog.setContentView(R.layout.pl);
        cancelableDialog.setCancelable(true);
        cancelableDialog.setCanceledOnTouchOutside(false);
        if (cancelableDialog.getWindow() != null) {
            cancelableDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Created once and replayed by onResume for every reward tier.
        rewardSound = MediaPlayer.create(this, R.raw.gem);

        // Hard-coded build version compared with the remote "MustUpdate" value.
        currentVersion = "1.1";
        updateListener = FirebaseDatabase.getInstance().getReference("Updates").child("MustUpdate")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // getValue maps the snapshot onto UpdateModel and gives null when the node
                        // is missing, in which case nothing changes.
                        UpdateModel updateModel = snapshot.getValue(UpdateModel.class);
                        if (updateModel != null) {
                            String version = updateModel.getV();
                            String url = updateModel.getUrl();
                            String about = updateModel.getAbout();

                            if (version != null) {

                                // Any difference counts, not only a higher remote version: a
                                // remote "1.0" or "1.2" both raise the blocking dialog, which
                                // cannot be closed and only offers the update link.
                                if (!version.equals(currentVersion)) {
                                    updateDialog.setContentView(R.layout.must_update);
                                    updateDialog.setCanceledOnTouchOutside(false);
                                    updateDialog.setCancelable(false);
                                    if (updateDialog.getWindow() != null) {
                                        updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    }

                                    TextView aboutUpdate = updateDialog.findViewById(R.id.about_update);
                                    TextView updateVersion = updateDialog.findViewById(R.id.version);
                                    CardView update = updateDialog.findViewById(R.id.update);

                                    aboutUpdate.setText(about);
                                    updateVersion.setText(version);

                                    update.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Opens the remote url with whatever app handles
                                            // ACTION_VIEW, usually a browser or store.
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            startActivity(intent);
                                        }
                                    });
                                    updateDialog.show();
                                } else {
                                    // Runs on every matching snapshot, so the dialog closes if the
                                    // remote version is later set back to this build's value.
                                    updateDialog.dismiss();
                                    updateDialog.cancel();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });


        bottomNav = findViewById(R.id.bottom_nav);
        // Clearing the background and tint list lets the menu icons keep their own drawable
        // colours.
        bottomNav.setBackground(null);
        bottomNav.setItemIconTintList(null);
        RewardFragment rewardsFragment = new RewardFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Shows the rewards fragment on first launch; BottomNavListener handles later switches.
        transaction.replace(R.id.frame_container, rewardsFragment);
        transaction.commit();

        bottomNav.setOnNavigationItemSelectedListener(new BottomNavListener(this));

        rewardLinkDialog = new Dialog(this, R.style.Dialog);
        rewardLinkDialog.setContentView(R.layout.reward_link);
        rewardLinkDialog.setCanceledOnTouchOutside(false);
        rewardLinkDialog.setCancelable(false);

        // userId is set only here, when a user is already signed in at creation; onDestroy and the
        // onResume transactions both depend on it being non-null.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseUser fireUser = FirebaseAuth.getInstance().getCurrentUser();
            userId = fireUser.getUid();

            userListener = FirebaseDatabase.getInstance()
                    .getReference("User")
                    .child(userId)
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            // A missing user node gives null, leaving the profile fields as they
                            // were.
                            Earn earn = snapshot.getValue(Earn.class);
                            if (earn != null) {
                                isReferred = earn.isReferred();
                                userName = earn.getName();
                                userEmail = earn.getEmail();
                                signupDate = earn.getDate();
                                signupTime = earn.getTime();
                                // referredBy is only updated for referred users, so it can keep an
                                // older value if referral is cleared.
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

        // Assigned here rather than at sign-in because onActivityResult calls signInWithCredential
        // on this field.
        firebaseAuth = FirebaseAuth.getInstance();

        mUser = firebaseAuth.getCurrentUser();

        if (mUser != null) {
            String userId = mUser.getUid();
            // A second listener on the same user record; it updates only isUserReferred.
            userStatusListener = FirebaseDatabase.getInstance()
                    .getReference("User")
                    .child(userId)
                    .addValueEventListener(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            Earn earn = snapshot.getValue(Earn.class);
                            if (earn != null) {
                                isUserReferred = earn.isReferred();

                                if (isUserReferred) {
                                    earn.getReferredBy();
                                }

                                boolean isDisabled = earn.isDisabled();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }

        Calendar calendar = Calendar.getInstance();
        // Formats the launch time as abbreviated month, two-digit day and four-digit year, and
        // separately as a 12-hour time with AM/PM marker, in the device's default locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
        currentDate = simpleDateFormat.format(calendar.getTime());

        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("hh:mm a");
        currentTime = simpleDateFormat2.format(calendar.getTime());

        FirebaseApp.initializeApp(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialogs avoids leaking their windows when the activity goes away.
        lockedDialog.cancel();
        lockedDialog.dismiss();
        rewardLinkDialog.cancel();
        rewardLinkDialog.dismiss();
        cancelableDialog.dismiss();
        cancelableDialog.cancel();
        // The update listener is always registered in onCreate, so it is removed unconditionally;
        // the user listeners exist only when userId was set.
        FirebaseDatabase.getInstance().getReference("Updates").child("MustUpdate").removeEventListener(updateListener);
        if (userId != null) {
            FirebaseDatabase.getInstance().getReference("User").child(userId).removeEventListener(userListener);
            FirebaseDatabase.getInstance().getReference("User").child(userId).removeEventListener(userStatusListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_isQuizStarted) {
            // Stores the pause moment in milliseconds so onResume can measure how long the user
            // was away.
            SharedPreferences.Editor editor = getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
            editor.putBoolean("isResumed", true);
            editor.putLong("time", System.currentTimeMillis());
            editor.apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pollfish is reinitialised on every resume, with its indicator 50 px from the
        // middle-right edge in release and reward mode, and then hidden at once.
        PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder(getString(R.string.PollfishApiKey)).indicatorPadding(50).indicatorPosition(Position.MIDDLE_RIGHT).releaseMode(true).rewardMode(true);

        PollFish.initWith(this, paramsBuilder.build());
        PollFish.hide();

        SharedPreferences sharedPreferences = getSharedPreferences("QurekaQuizTime", MODE_PRIVATE);
        boolean isResumed = sharedPreferences.getBoolean("isResumed", false);
        // Tiers by time away: 90 s to 3 min gives 100 coins, over 3 to 5 min gives 250, and 5 min
        // or more gives 500. Boundaries go to the lower tier because the branches are checked in
        // order: exactly 180000 ms gives 100 and exactly 300000 ms gives 250. Under 90 s gives
        // nothing.
        if (isResumed) {
            long previousTime = sharedPreferences.getLong("time", 0);
            long elapsedTime = System.currentTimeMillis() - previousTime;
            if (elapsedTime >= 90000 && elapsedTime <= 180000L) {
                rewardSound.start();
                SharedPreferences sharedPreferences1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                int coin = sharedPreferences1.getInt("coin", ZERO);
                String userCountry = sharedPreferences1.getString("country", "");
                int lifeTimeCoins = sharedPreferences1.getInt("lifeTimeCoins", ZERO);

                SharedPreferences.Editor edit = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();

                // checkTime is the coin amount for this tier. With coin 40 and lifeTimeCoins 900
                // stored, the user ends with 140 and 1000.
                int checkTime = 100;

                edit.putInt("coin", coin + checkTime);
                edit.putInt("lifeTimeCoins", lifeTimeCoins + checkTime);
                edit.apply();

                SharedPreferences.Editor e = getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
                e.putBoolean("isResumed", false);
                e.putLong("time", 0);
                e.apply();
                _isQuizStarted = false;

                // A signed-in user also gets a transaction on User/<uid>/coins; the listener class
                // chosen by the tier applies the remote update.
                if (userId != null) {
                    FirebaseDatabase.getInstance()
                            .getReference("User")
                            .child(userId)
                            .child("coins")
                            .runTransaction(new LifeTimeEarningListener(this));
                }
            } else if (elapsedTime >= 180000 && elapsedTime <= 300000L) {
                // Same steps as the first tier, with 250 coins and LifeTimeEarningBonusListener.
                rewardSound.start();
                SharedPreferences sharedPreferences1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                int coin = sharedPreferences1.getInt("coin", ZERO);
                String userCountry = sharedPreferences1.getString("country", "");
                int lifeTimeCoins = sharedPreferences1.getInt("lifeTimeCoins", ZERO);

                SharedPreferences.Editor edit = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();

                int checkTime = 250;

                edit.putInt("coin", coin + checkTime);
                edit.putInt("lifeTimeCoins", lifeTimeCoins + checkTime);
                edit.apply();

                SharedPreferences.Editor e = getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
                e.putBoolean("isResumed", false);
                e.putLong("time", 0);
                e.apply();
                _isQuizStarted = false;

                if (userId != null) {
                    FirebaseDatabase.getInstance()
                            .getReference("User")
                            .child(userId)
                            .child("coins")
                            .runTransaction(new LifeTimeEarningBonusListener(this));
                }
            } else if (elapsedTime >= 300000) {
                // Same steps again, with 500 coins and CoinRewardListener; there is no upper limit
                // on time away.
                rewardSound.start();
                SharedPreferences sharedPreferences1 = getSharedPreferences("UserInfo", MODE_PRIVATE);
                int coin = sharedPreferences1.getInt("coin", ZERO);
                String userCountry = sharedPreferences1.getString("country", "");
                int lifeTimeCoins = sharedPreferences1.getInt("lifeTimeCoins", ZERO);

                SharedPreferences.Editor edit = getSharedPreferences("UserInfo", MODE_PRIVATE).edit();

                int checkTime = 500;

                edit.putInt("coin", coin + checkTime);
                edit.putInt("lifeTimeCoins", lifeTimeCoins + checkTime);
                edit.apply();

                SharedPreferences.Editor e = getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
                e.putBoolean("isResumed", false);
                e.putLong("time", 0);
                e.apply();
                _isQuizStarted = false;

                if (userId != null) {
                    FirebaseDatabase.getInstance()
                            .getReference("User")
                            .child(userId)
                            .child("coins")
                            .runTransaction(new CoinRewardListener(this));
                }
            }

            // Clears the stamp on every path, including stays under 90 s, so one pause can only
            // ever be rewarded once.
            SharedPreferences.Editor editor = getSharedPreferences("QurekaQuizTime", MODE_PRIVATE).edit();
            editor.putBoolean("isResumed", false);
            editor.putLong("time", 0);
            editor.apply();
            _isQuizStarted = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Tapjoy is told when the activity starts and is given it as the current activity.
        Tapjoy.onActivityStart(this);
        Tapjoy.setActivity(this);
    }

    @Override
    public void onStop() {
        // Tapjoy is told of the stop before the superclass handles it.
        Tapjoy.onActivityStop(this);
        super.onStop();
    }
}
