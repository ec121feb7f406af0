/*
 * Transaction handler that adds 500 to the counter whose reference runs it, then, once that
 * commits, adds 500 to the user's lifeTimeEarning and plays the coin sound. For a referred user it
 * then adds 50 to the referrer's coins and, after that commits, 50 to the referrer's
 * lifeTimeEarning. Each step is started from the previous step's onComplete, so the writes happen
 * strictly one after another. The first node is chosen by whoever passes this handler to
 * runTransaction; the later nodes come from the fragment's userId and referredBy.
 */
package app.rewards2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class LifetimeEarningCallback implements Transaction.Handler {

    /**
     * Supplies userId, referredBy, the referred flag and coinSound when the callbacks run, not
     * when the handler is built.
     */
    private final RewardFragment fragment;

    public LifetimeEarningCallback(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // If the node is absent, getValue returns null and the data is committed unchanged, so the
        // increment creates no node.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        int value = mutableData.getValue(int.class);
        value = value + 500;
        mutableData.setValue(value);
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
        // Nothing else happens unless the first credit committed, so a failed or aborted first
        // write also skips the lifetime credit, the sound and the referral share.
        if (!committed) return;

        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                int value = mutableData.getValue(int.class);
                value = value + 500;
                mutableData.setValue(value);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                // The sound plays once the lifetime transaction completes, whether or not it
                // committed.
                fragment.coinSound.start();
                // The referrer's share is a flat 50, a tenth of 500.
                if (fragment.referred) {
                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(final MutableData mutableData) {
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            int value = mutableData.getValue(int.class);
                            value = value + 50;
                            mutableData.setValue(value);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                            // The referrer's lifetime total follows only a committed coins credit.
                            if (!committed) return;
                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData lifeTimeEarning) {
                                    // The same null check as above leaves an absent referrer
                                    // lifetime node untouched.
                                    if (lifeTimeEarning.getValue(int.class) == null) return Transaction.success(lifeTimeEarning);
                                    int value = lifeTimeEarning.getValue(int.class);
                                    value = value + 50;
                                    lifeTimeEarning.setValue(value);
                                    return Transaction.success(lifeTimeEarning);
                                }

                                @Override
                                public void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot) {
                                }
                            });

                        }
                    });

                }

            }
        });
    }


}
