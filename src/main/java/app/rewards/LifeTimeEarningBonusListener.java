/*
 * Transaction handler that adds 250 to whatever node it is run on, then chains further Firebase
 * updates. Once that commits, it adds 250 to User/userId/lifeTimeEarning; when that finishes it
 * plays rewardSound and, for referred users, adds 25 to the referrer's coins and, after that
 * commits, 25 to the referrer's lifeTimeEarning. Each step is started in the previous onComplete,
 * so they run one after another.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import com.ralnorex.growfy.MainActivity;

public class LifeTimeEarningBonusListener implements Transaction.Handler {

    /**
     * MainActivity providing userId, isReferred, referredBy and rewardSound; only the completion
     * callbacks read it.
     */
    public final MainActivity activity;

    public LifeTimeEarningBonusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // A null value means no number is stored; success is returned untouched, so nothing is
        // created. Firebase may rerun this with fresher data. Example: 1000 becomes 1250.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        int last_balance = mutableData.getValue(int.class);
        mutableData.setValue(last_balance + 250);
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // A failed or aborted first update ends here, so lifeTimeEarning is never credited without
        // it.
        if (!committed) return;
        // userId must be set before this handler runs, since the path is built from it.
        FirebaseDatabase.getInstance().getReference("User").child(activity.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                int last_balance = mutableData.getValue(int.class);
                mutableData.setValue(last_balance + 250);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                // Runs without checking committed, so the sound and the referrer credit follow any
                // outcome of the lifeTimeEarning update.
                activity.rewardSound.start();
                if (activity.isReferred) {
                    // The referrer's share is 25, a tenth of 250; referredBy names their User
                    // child.
                    FirebaseDatabase.getInstance().getReference("User").child(activity.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            int last_balance = mutableData.getValue(int.class);
                            mutableData.setValue(last_balance + 25);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // The referrer's lifeTimeEarning is raised only after their coins
                            // update commits.
                            if (!committed) return;
                            FirebaseDatabase.getInstance().getReference("User").child(activity.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData mutableData) {
                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                    int last_balance = mutableData.getValue(int.class);
                                    mutableData.setValue(last_balance + 25);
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
