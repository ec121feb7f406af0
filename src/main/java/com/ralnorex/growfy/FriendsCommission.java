/*
 * Shows the signed-in user's point balance, their referred friends' commissions and their referral
 * earnings, and builds a short invite link to share. onCreate attaches four Realtime Database
 * value listeners (two on User/<uid>, one on Commissions/<uid>/Friends, one on
 * ReferralEarnings/<uid>) and keeps each in a field, so that onDestroy can detach those same
 * instances from the same paths. Tapping the refer button asks Firebase Dynamic Links to shorten a
 * hand-built long link and passes the result to ShareLinkListener, which receives this activity.
 * Unity Ads is initialized in onCreate, and a placement is loaded and shown when the user leaves
 * by either back path and on every resume.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.rewards.FriendsListListener;
import app.rewards.ShareLinkListener;
import app.adapters.FriendsCommissionAdapter;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.ralnorex.growfy.Model.Earn;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FriendsCommission extends AppCompatActivity {

    /**
     * Used only in the child loop below, where it becomes the string "0".
     */
    public static final int DEFAULT_INT = 0;

    public RecyclerView friendsRecyclerView;
    public RelativeLayout referButton;
    public DatabaseReference commissionsRef,referralEarningsRef;
    public  ArrayList<Earn> friendsList;
    public FriendsCommissionAdapter friendsAdapter;
    public String userName,referrerId;
    public Dialog referLoadingDialog;
    public String shareLink;
    public Uri shareUri;
    public ProgressDialog loadingProgressDialog;
    public TextView totalCoinsView, totalFriendsJoinedView, totalReferrerCoinsView;
    public int referrerEarning;
    public FirebaseAuth firebaseAuth;
    public String userUid;
    /**
     * Each listener is held so that onDestroy can remove the exact instance that was added;
     * without this, updates would keep arriving after the activity is gone.
     */
    public ValueEventListener userCoinsListener, userNamesListener, friendsListener, referrerEarningListener;

    public String unityGameId = "YOUR_UNITY_GAME_ID";
    /**
     * The placement used by both back paths; onResume uses the literal "rewardedVideo" placement
     * instead.
     */
    public String unityPlacementId = "video";

    @Override
    public void onBackPressed() {
        // isReady is checked right after load, so an ad shows only if the placement is already
        // loaded; super.onBackPressed runs either way.
        UnityAds.load(unityPlacementId);
        if(UnityAds.isReady(unityPlacementId))
            UnityAds.show(FriendsCommission.this,unityPlacementId);
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23 and up this pins the font scale to 1.0 so the system text-size setting does
        // not resize the layout: scaledDensity = 1.0 × density (for example 2.75 → 2.75), which
        // makes sp equal dp. It also sets dark status-bar icons on the colorPrimaryDark bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(FriendsCommission.this,R.color.colorPrimaryDark));
        }
        setContentView(R.layout.refer_friends);
        // This dialog cannot be cancelled by the user and is closed only by the timed runnable
        // below.
        loadingProgressDialog = new ProgressDialog(this);
        loadingProgressDialog.setCancelable(false);
        loadingProgressDialog.setCanceledOnTouchOutside(false);
        loadingProgressDialog.setMessage("Preparing.......");
        loadingProgressDialog.show();
        // The dialog is dismissed after 2500 ms whether or not any database data has arrived.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadingProgressDialog.dismiss();
            }
        }, 2500);

        // Initialized with test mode false; the listener callbacks below do nothing, so ad results
        // never change this screen.
        UnityAds.initialize(this,unityGameId,false);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            }
        });

        // referrerId is the current user's uid, the same value as userUid; it goes into the deep
        // link's invitedby query.
        if (FirebaseAuth.getInstance().getCurrentUser() != null)
            referrerId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        referLoadingDialog = new Dialog(FriendsCommission.this);
        referLoadingDialog.setContentView(R.layout.pl);
        if (referLoadingDialog.getWindow() != null) {
            referLoadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        referLoadingDialog.setCanceledOnTouchOutside(false);

        MediaPlayer rewardSound = MediaPlayer.create(FriendsCommission.this, R.raw.gem);

        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
        if (firebaseUser != null) {
            userUid = firebaseUser.getUid();
        }

        totalCoinsView = findViewById(R.id.totalCoins);

        // The user's own record at User/<uid>; the same path is listened to again further down.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("User").child(userUid);

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Earn user = dataSnapshot.getValue(Earn.class);

                if (user != null) {
                    int coins = user.getCoins();
                    // DecimalFormat takes the grouping size from the last group of the pattern (3
                    // digits), so 1234567 is shown as "1,234,567 pts".
                    DecimalFormat formatter = new DecimalFormat("#,##,###");
                    String formattedCoins = formatter.format(coins);
                    totalCoinsView.setText(formattedCoins + " pts");
                }
            }

            // A failed or denied read is ignored, so the view keeps its last value.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        userCoinsListener = valueEventListener;

        referButton = findViewById(R.id.refer);
        referButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The loading dialog is not dismissed in this handler; completion goes to
                // ShareLinkListener, which is given this activity.
                referLoadingDialog.show();
                DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                Uri deepLink = null;
                deepLink = Uri.parse("https://play.google.com/store/apps/details?id=com.earnify.earnmoney.growfy" + "?invitedby=" + referrerId);
                builder.setLink(deepLink);
                builder.setDynamicLinkDomain("invite.example");
                // Add other optional parameters
                builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
                // dl is used only for the log line; the link that is actually shortened is
                // shareLink below.
                DynamicLink dl = builder.buildDynamicLink();
                Log.i("main", "Long link" + dl.getUri());
                // The long link carries the store URL with the uid after "?", then apn (this
                // package), st and sd (social title and description) and an empty si; for a uid
                // "abc" the link part ends in "growfy?abc".
                shareLink = "https://invite.example/?link=http://play.google.com/store/apps/details?id=com.earnify.earnmoney.growfy" + "?" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "&apn=" + getPackageName() + "&st=Growfy&sd=Reward Points 5000&si=";

                DynamicLink.Builder builder2 = FirebaseDynamicLinks.getInstance().createDynamicLink();
                builder2.setLongLink(Uri.parse(shareLink));
                // Shortening is asynchronous; onClick returns at once and the result is handled on
                // completion.
                builder2.buildShortDynamicLink().addOnCompleteListener(new ShareLinkListener(FriendsCommission.this));
            }
        });

        totalFriendsJoinedView = findViewById(R.id.totalFriendsJoined);
        totalReferrerCoinsView = findViewById(R.id.totalReferrerCoins);
        final Dialog referralRedeemDialog =new Dialog(FriendsCommission.this);
        referralRedeemDialog.setContentView(R.layout.referral_redeem_dialog);
        referralRedeemDialog.setCanceledOnTouchOutside(false);
        if (referralRedeemDialog.getWindow() != null) {
            referralRedeemDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Second listener on the same User/<uid> path; Firebase delivers every change to both
        // listeners.
        databaseReference = FirebaseDatabase.getInstance().getReference("User").child(userUid);

        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reads each child's name; the values are not used further
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    String referrerId = "" + child.child("name").getValue();
                    String totalReferralCounts = DEFAULT_INT + "";
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        userNamesListener = valueEventListener;

        friendsRecyclerView = findViewById(R.id.friends_recyclerView);
        // Tells the RecyclerView that its own size does not change with the adapter contents.
        friendsRecyclerView.setHasFixedSize(true);
        friendsRecyclerView.setLayoutManager(new LinearLayoutManager(FriendsCommission.this, LinearLayoutManager.VERTICAL, false));
        ImageView backButton = findViewById(R.id.back);
        TextView toolbarCoins = findViewById(R.id.totalCoins);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ad attempt as onBackPressed, made before finish() closes the activity.
                UnityAds.load(unityPlacementId);
                if(UnityAds.isReady(unityPlacementId))
                    UnityAds.show(FriendsCommission.this,unityPlacementId);
                finish();
            }
        });

        friendsList = new ArrayList<>();
        commissionsRef = FirebaseDatabase.getInstance().getReference("Commissions");

        // Friends are read from Commissions/<uid>/Friends; the listener is given this activity and
        // handles each snapshot.
        DatabaseReference friendsQuery = commissionsRef.child(userUid).child("Friends");
        ValueEventListener friendsListListener = new FriendsListListener(this);
        friendsQuery.addValueEventListener(friendsListListener);
        friendsListener = friendsListListener;

        referralEarningsRef = FirebaseDatabase.getInstance().getReference("ReferralEarnings");

        DatabaseReference referrerEarningQuery = referralEarningsRef.child(userUid);
        ValueEventListener referrerEarningListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    if (dataSnapshot.getValue() != null) {
                        // Integer values come back from the database as Long, which is unboxed and
                        // narrowed to int; for example 1500 is shown as "1500", with no grouping,
                        // unlike the coin total.
                        referrerEarning = (int) (long) (Long) dataSnapshot.child("earning").getValue();
                        totalReferrerCoinsView.setText(String.valueOf(referrerEarning));
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        referrerEarningQuery.addValueEventListener(referrerEarningListener);
        this.referrerEarningListener = referrerEarningListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new reference built from the same path is used for removal; the listener instances
        // come from the fields set in onCreate.
        DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("User").child(userUid);
        userRef.removeEventListener(userCoinsListener);
        userRef.removeEventListener(userNamesListener);
        // Removed from the same child path it was added to in onCreate.
        commissionsRef.child(userUid).child("Friends").removeEventListener(friendsListener);
        referralEarningsRef.child(userUid).removeEventListener(referrerEarningListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including when the user returns from another screen, so an ad can
        // show each time.
        UnityAds.load("rewardedVideo");
        if(UnityAds.isReady("rewardedVideo"))
            UnityAds.show(FriendsCommission.this,"rewardedVideo");
    }
}
