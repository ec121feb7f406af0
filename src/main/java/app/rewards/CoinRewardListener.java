/*
 * Credits a reward through a chain of Firebase Realtime Database transactions, where each step
 * starts only from the previous step's onComplete. The handler's own doTransaction adds 500 to
 * whatever node the caller runs it against. After that commit, 500 is added to lifeTimeEarning
 * under User/{userId}. When that finishes, the reward sound plays and, for a referred user, the
 * referrer's coins and then their lifeTimeEarning each grow by 50. MainActivity supplies userId,
 * isReferred, referredBy and rewardSound, and each callback reads them when it fires, not when the
 * listener is built.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import com.ralnorex.growfy.MainActivity;

public class CoinRewardListener implements Transaction.Handler {

    public final MainActivity mainActivity;

    public CoinRewardListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // An aborted or failed first transaction ends the chain here, so neither the lifetime
        // total nor the referrer is credited unless the main credit committed.
        if (!committed) return;
        FirebaseDatabase.getInstance()
                .getReference("User").child(mainActivity.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // A node with no value is committed unchanged, so this step neither creates the
                // field nor adds to it.
                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                Integer current = mutableData.getValue(int.class);
                // Worked example: a stored lifeTimeEarning of 1200 is written back as 1700.
                int addOne = current + 500;
                mutableData.setValue(addOne);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                // Runs when the lifetime transaction completes, before any referrer update is
                // started.
                mainActivity.rewardSound.start();
                if (mainActivity.isReferred) {
                    // The referrer gets 50 coins as well
                    FirebaseDatabase.getInstance()
                            .getReference("User").child(mainActivity.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            // Same empty-node rule as the other steps: no value means nothing is
                            // written to the referrer's coins.
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            Integer current = mutableData.getValue(int.class);
                            int addOne = current + 50;
                            mutableData.setValue(addOne);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // The referrer's lifeTimeEarning is raised only after their coins
                            // commit, keeping the two in step; e.g. coins 300 becomes 350, then
                            // lifeTimeEarning 900 becomes 950.
                            if (!committed) return;
                            FirebaseDatabase.getInstance().
                                    getReference("User").child(mainActivity.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData mutableData) {
                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                    Integer current = mutableData.getValue(int.class);
                                    int addOne = current + 50;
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
        // Adds 500 to the node this handler is run on, e.g. 40 becomes 540; an empty node is
        // committed unchanged.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        Integer current = mutableData.getValue(int.class);
        int addOne = current + 500;
        mutableData.setValue(addOne);
        return Transaction.success(mutableData);
    }

}
