/*
 * Credits a 250-coin reward through a chain of Firebase Realtime Database transactions on the
 * fragment's user and, when the user was referred, on the referrer. The handler's own
 * doTransaction adds 250 to whatever node it is run against. Once that commits, onComplete adds
 * 250 to User/<userId>/lifeTimeEarning, plays the coin sound, then adds 25 to the referrer's coins
 * and, after that commits, 25 to the referrer's lifeTimeEarning. Each step starts only from the
 * callback of the step before it, so the writes run strictly in sequence.
 */
package app.rewards2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class LifeTimeEarning250Callback implements Transaction.Handler {
    /**
     * Its fields are read inside the callbacks, so userId, referred and referredBy are taken when
     * each transaction completes, not when this handler is built.
     */
    public final RewardFragment fragment;

    public LifeTimeEarning250Callback(final RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // If the first transaction is aborted or fails, the chain stops here: no lifetime credit,
        // no sound and no referrer credit.
        if (!committed) return;
        FirebaseDatabase.getInstance().getReference("User").child(fragment.userId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                int coins = currentData.getValue(int.class);
                currentData.setValue(coins + 250);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                // This runs whatever the lifetime transaction's outcome, because committed and
                // error are not checked in this callback.
                fragment.coinSound.start();

                // the referrer earns a tenth of the reward
                if (fragment.referred) {
                    FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData currentData) {
                            if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                            int coins = currentData.getValue(int.class);
                            currentData.setValue(coins + 25);
                            return Transaction.success(currentData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            // The referrer's lifetime total is raised only after their coin credit
                            // commits.
                            if (!committed) return;
                            FirebaseDatabase.getInstance().getReference("User").child(fragment.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData currentData) {
                                    if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
                                    int coins = currentData.getValue(int.class);
                                    currentData.setValue(coins + 25);
                                    return Transaction.success(currentData);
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
    public Transaction.Result doTransaction(MutableData currentData) {
        // A missing node commits unchanged rather than being created, so a record without this
        // value gets nothing. Firebase may rerun this method when the stored value changes, and
        // each run adds 250 to the value it is given, for example 40 becomes 290.
        if (currentData.getValue(int.class) == null) return Transaction.success(currentData);
        int coins = currentData.getValue(int.class);
        currentData.setValue(coins + 250);
        return Transaction.success(currentData);
    }
}
