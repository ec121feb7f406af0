/*
 * Credits a 100-coin reward when the rewarded-ad button of the tri_l activity is tapped. It loads
 * the Unity placement and shows it if ready, sets rewardReady, adds 100 to the local coin and
 * lifetime totals, plays gemSound and finishes the activity. With a userId it then chains Firebase
 * transactions under User: the user's coins, the user's lifeTimeEarning, and for referred users 10
 * each to the referrer's coins and lifeTimeEarning. Each step is launched from the previous step's
 * onComplete, so they run strictly in that order.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.tri_l;
import com.unity3d.ads.UnityAds;

public class AdRewardTriviaClickListener implements View.OnClickListener{
    /**
     * The tri_l activity that supplies the placement id, button, gemSound and the user and
     * referral fields; the callbacks still read it after finish().
     */
    public final tri_l activity;

    public AdRewardTriviaClickListener(tri_l activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The ad is loaded on every tap but shown only when already ready; the steps below run
        // either way.
        UnityAds.load(activity.rewardedPlacementId);
        if (UnityAds.isReady(activity.rewardedPlacementId)) {
            UnityAds.show(activity,activity.rewardedPlacementId);
        }

        activity.rewardReady = true;
        // The na_rewards background is set at once, before any coins are stored.
        activity.rewardButton.setBackgroundResource(R.drawable.na_rewards);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Absent keys read as 0. Example: coin 40 becomes 140 and lifeTimeCoins 900 becomes 1000.
        int coins = sharedPreferences.getInt("coin", 0);
        int lifetimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
        SharedPreferences sharedPreferences1 = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Both totals go to the UserInfo file read above and are saved by two separate
        // asynchronous apply() calls.
        sharedPreferences1.edit().putInt("coin", coins + 100).apply();
        sharedPreferences1.edit().putInt("lifeTimeCoins", lifetimeCoins + 100).apply();
        activity.gemSound.start();
        activity.finish();
        // When userId is null the reward stays local.
        if(activity.userId != null) {
            FirebaseDatabase.getInstance().getReference("User").child(activity.userId).child("coins").runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // A missing node stays missing because success is returned with the data
                    // unchanged. Since Firebase can rerun doTransaction on newer server data, the
                    // sum is built only from mutableData.
                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                    int last_balance = mutableData.getValue(int.class);
                    mutableData.setValue(last_balance + 100);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                    // A failed or aborted coins update stops the chain before lifeTimeEarning is
                    // touched.
                    if (!committed) return;
                    FirebaseDatabase.getInstance().getReference("User").child(activity.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            int last_balance = mutableData.getValue(int.class);
                            mutableData.setValue(last_balance + 100);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // committed is not checked here, so gemSound plays and the referrer is
                            // credited after any outcome of the lifeTimeEarning update.
                            activity.gemSound.start();
                            // The referrer earns 10, a tenth of the 100; referredBy must be a User
                            // key whenever isReferred holds.
                            if (activity.isReferred) {
                                FirebaseDatabase.getInstance().getReference("User").child(activity.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        int last_balance = mutableData.getValue(int.class);
                                        mutableData.setValue(last_balance + 10);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                        // The referrer's lifeTimeEarning is raised only after
                                        // their coins update commits.
                                        if (!committed) return;
                                        FirebaseDatabase.getInstance().getReference("User").child(activity.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                            @Override
                                            public Transaction.Result doTransaction(MutableData mutableData) {
                                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                int last_balance = mutableData.getValue(int.class);
                                                mutableData.setValue(last_balance + 10);
                                                return Transaction.success(mutableData);
                                            }

                                            @Override
                                            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {

                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }
}
