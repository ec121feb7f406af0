/*
 * Pollfish completion callback that rewards a finished survey with 500 coins. It tries to show a
 * Unity video ad, dismisses the waiting dialog, plays the reward sound and adds 500 to the local
 * coin and lifetime counts. With a known user id, it then raises the Firebase "User" coins and
 * lifetime earning in nested transactions, followed by 50 each for a referrer when the user was
 * referred. All state is reached through BottomNavListener's activity field.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.unity3d.ads.UnityAds;

import app.util.PrefsHelper;

public class SurveyCompletedListener implements PollfishCompletedSurveyListener {

    /**
     * Gives access to the hosting activity, which owns the placement id, dialog, sound, user id
     * and referral fields.
     */
    public final BottomNavListener activity;

    public SurveyCompletedListener(BottomNavListener activity) {
        this.activity = activity;
    }

    @Override
    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
        // An ad is shown only if one is already loaded when isReady is checked right after load.
        // The reward below does not depend on it.
        UnityAds.load(activity.activity.videoPlacementId);
        if (UnityAds.isReady(activity.activity.videoPlacementId)) {
            UnityAds.show(activity.activity, activity.activity.videoPlacementId);
        }
        // The dialog is dismissed before any coins are written, so the user sees the result
        // immediately.
        activity.activity.cancelableDialog.dismiss();
        activity.activity.rewardSound.start();
        SharedPreferences coinPref = activity.activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        int current_coin = coinPref.getInt("coin", 0);
        int lifeTime = coinPref.getInt("lifeTimeCoins", 0);
        // For example, a stored coin of 800 gives total 1300; an unset value reads as 0.
        int total = current_coin + 500;
        SharedPreferences.Editor editor = activity.activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit();
        // PrefsHelper.saveCoins receives the old lifetime count, the 500 increment, the editor,
        // the new total and both key names.
        PrefsHelper.saveCoins(lifeTime, 500, editor, "coin", total, "lifeTimeCoins");
        // With no user id, only the local counts change.
        if (activity.activity.userId != null) {
            DatabaseReference coin_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.activity.userId).child("coins");
            coin_ref.runTransaction(new Transaction.Handler() {
                @Override
                public Transaction.Result doTransaction(MutableData mutableData) {
                    // An empty node is committed unchanged; otherwise 500 is added, e.g. 9500
                    // becomes 10000.
                    if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                    int coins = mutableData.getValue(Integer.TYPE);
                    mutableData.setValue((coins + 500));
                    return Transaction.success(mutableData);
                }

                @Override
                public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                    // Lifetime earning is raised only after the coin update committed.
                    if (!committed) return;
                    DatabaseReference life_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.activity.userId).child("lifeTimeEarning");
                    life_ref.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                            int coins = mutableData.getValue(Integer.TYPE);
                            mutableData.setValue((coins + 500));
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                            // The sound plays a second time here. Because committed is not
                            // checked, the referrer step runs however the lifetime transaction
                            // ended.
                            activity.activity.rewardSound.start();
                            // The referrer id is taken from referredBy on this activity. The
                            // referrer gets 50 coins, then 50 lifetime earning once that commits.
                            if (activity.activity.isReferred) {
                                DatabaseReference ref_coin_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.activity.referredBy).child("coins");
                                ref_coin_ref.runTransaction(new Transaction.Handler() {
                                    @Override
                                    public Transaction.Result doTransaction(MutableData mutableData) {
                                        if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                                        int coins = mutableData.getValue(Integer.TYPE);
                                        mutableData.setValue((coins + 50));
                                        return Transaction.success(mutableData);
                                    }

                                    @Override
                                    public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                                        if (!committed) return;
                                        DatabaseReference ref_life_ref = FirebaseDatabase.getInstance().getReference("User").child(activity.activity.referredBy).child("lifeTimeEarning");
                                        ref_life_ref.runTransaction(new Transaction.Handler() {
                                            @Override
                                            public Transaction.Result doTransaction(MutableData mutableData) {
                                                if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                                                int coins = mutableData.getValue(Integer.TYPE);
                                                mutableData.setValue((coins + 50));
                                                return Transaction.success(mutableData);
                                            }

                                            // Last link of the chain; nothing reacts to the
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
