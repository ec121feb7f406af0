/*
 * Credits a 300-coin reward when the rewarded-ad button of the sp activity is tapped. It loads the
 * Unity placement and shows it if ready, flags the reward as collected, adds 300 to the local coin
 * and lifetime totals, plays the sound and finishes the activity. With a userId it then chains
 * Firebase transactions under User: the user's coins, then the user's lifeTimeEarning, then, for
 * referred users, 30 to the referrer's coins and then to their lifeTimeEarning. Each step starts
 * from the previous step's onComplete, so the order is fixed and no later step starts early.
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
import com.ralnorex.growfy.sp;
import com.unity3d.ads.UnityAds;

public class AdRewardClickListener implements View.OnClickListener{

    /**
     * The sp activity that supplies the placement id, button, sound, user and referral fields; the
     * Firebase callbacks keep using it after finish().
     */
    public final sp activity;

    public AdRewardClickListener(sp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // load runs on every tap, and show runs only if the placement is already ready; the
        // crediting below runs in both cases.
        UnityAds.load(activity.rewardedPlacementId);
        if (UnityAds.isReady(activity.rewardedPlacementId)) {
            UnityAds.show(activity,activity.rewardedPlacementId);
        }
        activity.rewardCollected = true;
        activity.rewardButton.setBackgroundResource(R.drawable.na_rewards);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Missing keys read as 0, so a first reward stores 300. Example: coin 1200 becomes 1500
        // and lifeTimeCoins 5000 becomes 5300.
        int coins = sharedPreferences.getInt("coin", 0);
        int lifetimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
        SharedPreferences sharedPreferences1 = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Two separate apply() edits of the same UserInfo file read above, each written
        // asynchronously.
        sharedPreferences1.edit().putInt("coin", coins + 300).apply();
        sharedPreferences1.edit().putInt("lifeTimeCoins", lifetimeCoins + 300).apply();
        activity.mediaPlayer.start();
        activity.finish();
        // Without a userId only the local totals change.
        if(activity.userId != null) {
            FirebaseDatabase.getInstance().getReference("User").child(activity.userId).child("coins").runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // An absent node is left absent: success is returned without a write, so no
                    // coins node is created. Firebase may call doTransaction again with fresher
                    // data, so the new value is computed only from mutableData.
                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                    int last_balance = mutableData.getValue(int.class);
                    mutableData.setValue(last_balance + 300);
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                    // The user's lifeTimeEarning is credited only after the coins update
                    // committed; an aborted or failed one ends the chain here.
                    if (!committed) return;
                    FirebaseDatabase.getInstance().getReference("User").child(activity.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            int last_balance = mutableData.getValue(int.class);
                            mutableData.setValue(last_balance + 300);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // This callback does not check committed, so the sound and the
                            // referrer credit follow even if the lifeTimeEarning update did not
                            // commit.
                            activity.mediaPlayer.start();
                            // The referrer gets 30, a tenth of the 300; referredBy must name a
                            // User child whenever isReferred is true.
                            if (activity.isReferred) {
                                FirebaseDatabase.getInstance().getReference("User").child(activity.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                        int last_balance = mutableData.getValue(int.class);
                                        mutableData.setValue(last_balance + 30);
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                                        // The referrer's lifeTimeEarning follows only a committed
                                        // coins update.
                                        if (!committed) return;
                                        FirebaseDatabase.getInstance().getReference("User").child(activity.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                            @Override
                                            public Transaction.Result doTransaction(MutableData mutableData) {
                                                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                                int last_balance = mutableData.getValue(int.class);
                                                mutableData.setValue(last_balance + 30);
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
