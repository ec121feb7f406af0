/*
 * Runs a chain of transactions that pays a 500 reward. The first adds 500 to the node this handler
 * is run on. The next adds 500 to the user's lifeTimeEarning, then plays the reward sound and
 * resets the QuizTimeN preferences. If the user was referred, it adds 50 to the referrer's coins
 * and then, after that commit, 50 to the referrer's lifeTimeEarning. Each step starts from the
 * previous step's onComplete, so the order is fixed. userId, referredBy, isReferred and
 * rewardSound are all read from the NotificationFallback.
 */
package app.rewards;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.ralnorex.growfy.NotificationFallback;

public class RewardBonusCallback implements Transaction.Handler {
    public final NotificationFallback notificationFallback;

    public RewardBonusCallback(NotificationFallback notificationFallback) {
        this.notificationFallback = notificationFallback;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // A null value is committed as is rather than counted as 0. The transaction may run first
        // without a cached value and retry with the server's, so 800 would become 1300.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        Integer val = mutableData.getValue(int.class);
        val = val + 500;
        mutableData.setValue(val);
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // If the first increment did not commit, nothing else runs: no lifetime update, no sound,
        // no preference reset and no referral bonus.
        if (!committed) return;
        FirebaseDatabase.getInstance().getReference("User").child(notificationFallback.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                Integer val = mutableData.getValue(int.class);
                val = val + 500;
                mutableData.setValue(val);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                // This runs whether or not the lifetime transaction committed. The sound, the
                // reset and the referral bonus all follow any completion of that step.
                notificationFallback.rewardSound.start();

                // Clears the quiz timer state by setting isResumed and backPress to false and time
                // to 0. apply() saves the values asynchronously.
                SharedPreferences.Editor editor = notificationFallback.getApplicationContext().getSharedPreferences("QuizTimeN", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isResumed", false);
                editor.putBoolean("backPress", false);
                editor.putLong("time", 0L);
                editor.apply();

                // The referrer bonus is 50, a tenth of the user's 500. It goes to coins first, and
                // lifetime earnings change only if that commit succeeds.
                if (notificationFallback.isReferred) {
                    FirebaseDatabase.getInstance().getReference("User").child(notificationFallback.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            // Same null rule as above: a missing referrer coin value is committed
                            // unchanged, so no bonus is added to it.
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            Integer val = mutableData.getValue(int.class);
                            val = val + 50;
                            mutableData.setValue(val);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // If the referrer's coin increment did not commit, their lifetime
                            // earnings are left unchanged.
                            if (!committed) return;
                            FirebaseDatabase.getInstance().getReference("User").child(notificationFallback.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData mutableData) {
                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                    Integer val = mutableData.getValue(int.class);
                                    val = val + 50;
                                    mutableData.setValue(val);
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
}
