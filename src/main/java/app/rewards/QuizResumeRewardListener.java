/*
 * Credits a resumed quiz through chained Firebase transactions. doTransaction adds 100 to whatever
 * node the caller runs it on. Only after that commits is 100 added to the user's lifeTimeEarning.
 * When that completes, the reward sound plays and the QuizTimeN preferences are reset. For a
 * referred user, the referrer's coins and then their lifeTimeEarning each grow by 10. userId,
 * isReferred, referredBy and rewardSound come from the NotificationFallback activity and are read
 * as each callback fires.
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

public class QuizResumeRewardListener implements Transaction.Handler {

    public final NotificationFallback fallbackActivity;

    public QuizResumeRewardListener(NotificationFallback fallback) {
        fallbackActivity = fallback;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // A failed or aborted first transaction ends the chain, so nothing else is credited and
        // the quiz state is not reset.
        if (!committed) return;
        FirebaseDatabase.getInstance()
                .getReference("User").child(fallbackActivity.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // An empty node is committed unchanged; e.g. a stored 1000 becomes 1100.
                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                Integer current = mutableData.getValue(int.class);
                int addOne = current + 100;
                mutableData.setValue(addOne);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                fallbackActivity.rewardSound.start();
                // Sets isResumed and backPress to false and time to 0; apply() writes in the
                // background, so the referrer step below does not wait for the disk.
                SharedPreferences.Editor editor = fallbackActivity.getApplicationContext().getSharedPreferences("QuizTimeN", Context.MODE_PRIVATE).edit();
                editor.putBoolean("isResumed", false);
                editor.putBoolean("backPress", false);
                editor.putLong("time", 0);
                editor.apply();
                // The referrer branch runs after the preferences reset, whether or not the user
                // has a referrer.
                if (fallbackActivity.isReferred) {
                    // The referrer gets 10 coins as well
                    FirebaseDatabase.getInstance()
                            .getReference("User").child(fallbackActivity.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            // Empty referrer coins stay empty; otherwise, e.g., 90 becomes 100.
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            Integer current = mutableData.getValue(int.class);
                            int addOne = current + 10;
                            mutableData.setValue(addOne);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // The referrer's lifetime total moves only after their coins commit,
                            // e.g. 500 becomes 510.
                            if (!committed) return;
                            FirebaseDatabase.getInstance().
                                    getReference("User").child(fallbackActivity.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData mutableData) {
                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                    Integer current = mutableData.getValue(int.class);
                                    int addOne = current + 10;
                                    mutableData.setValue(addOne);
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

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // Adds 100 to the node this handler runs on, e.g. 5 becomes 105; an empty node is
        // committed unchanged.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        Integer current = mutableData.getValue(int.class);
        int addOne = current + 100;
        mutableData.setValue(addOne);
        return Transaction.success(mutableData);
    }

}
