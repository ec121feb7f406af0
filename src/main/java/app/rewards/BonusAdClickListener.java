/*
 * Grants a 1000-coin bonus when the lp screen's button is clicked. It tries to show a Unity ad,
 * adds 1000 to the locally stored coin and lifetime counts, plays the sound and closes the screen.
 * If a user id is known, it then raises the same counters in the Firebase "User" record through
 * transactions nested in completion callbacks. The callbacks run in a fixed order: coins, then
 * lifetime earning, then 100 each to a referrer's coins and lifetime earning when the user was
 * referred. The local totals are already raised whatever the remote steps do.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.lp;
import com.unity3d.ads.UnityAds;

import app.util.PrefsHelper;

public class BonusAdClickListener implements View.OnClickListener {
    public final lp activity;

    public BonusAdClickListener(lp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // load is followed at once by isReady, so an ad shows only if one is already loaded. The
        // reward below is granted whether or not an ad appears.
        UnityAds.load(activity.adPlacement);
        if (UnityAds.isReady(activity.adPlacement)) {
            UnityAds.show(activity, activity.adPlacement);
        }
        // Marks the reward as taken on the lp screen and swaps the button to the na_rewards
        // drawable before the coins are written.
        activity.rewardReady = true;
        activity.getButton.setBackgroundResource(R.drawable.na_rewards);
        SharedPreferences coinPref = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        int current_coin = coinPref.getInt("coin", 0);
        int lifeTime = coinPref.getInt("lifeTimeCoins", 0);
        // Local balance plus the bonus, e.g. a stored coin of 2500 gives total 3500. If "coin" is
        // unset it reads as 0, giving 1000.
        int total = current_coin + 1000;
        SharedPreferences.Editor editor = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        // PrefsHelper.saveCoins receives the old lifetime value, the 1000 increment, the editor,
        // the new coin total and both key names.
        PrefsHelper.saveCoins(lifeTime, 1000, editor, "coin", total, "lifeTimeCoins");
        activity.mediaPlayer.start();
        // The screen closes before the network work starts. The callbacks below still read userId,
        // mediaPlayer, referrer and isReferred through this listener's activity reference.
        activity.finish();
        // Without a user id, only the local prefs change.
        if (activity.userId != null) {
            DatabaseReference coin_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.userId).child("coins");
            coin_ref.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // When the node holds no value, the transaction commits the data unchanged
                    // rather than creating a counter. Otherwise it adds 1000, e.g. 4000 becomes
                    // 5000.
                    if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                    int coins = mutableData.getValue(Integer.TYPE);
                    mutableData.setValue((coins + 1000));
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                    // Lifetime earning is raised only after the coin update committed; an aborted
                    // or failed coin transaction ends the chain here.
                    if (!committed) return;
                    DatabaseReference life_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.userId).child("lifeTimeEarning");
                    life_ref.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                            int coins = mutableData.getValue(Integer.TYPE);
                            mutableData.setValue((coins + 1000));
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                            // This completion does not look at committed, so the sound replays and
                            // the referrer step runs however the lifetime transaction ended.
                            activity.mediaPlayer.start();
                            // The referrer gets a tenth of the bonus: 100 coins first, then 100
                            // lifetime earning once that commits. The referrer id comes from the
                            // activity.
                            if (activity.isReferred) {
                                DatabaseReference ref_coin_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.referrer).child("coins");
                                ref_coin_ref.runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                                        int coins = mutableData.getValue(Integer.TYPE);
                                        mutableData.setValue((coins + 100));
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                                        if (!committed) return;
                                        DatabaseReference ref_life_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.referrer).child("lifeTimeEarning");
                                        ref_life_ref.runTransaction(new Transaction.Handler() {
                                            @Override
                                            public Transaction.Result doTransaction(MutableData mutableData) {
                                                if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                                                int coins = mutableData.getValue(Integer.TYPE);
                                                mutableData.setValue((coins + 100));
                                                return Transaction.success(mutableData);
                                            }

                                            // Final step of the chain; nothing reacts to the
                                            // referrer's lifetime update.
                                            @Override
                                            public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {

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
