/*
 * Transaction handler whose doTransaction deducts 300000 from whatever node it is run on, and
 * whose onComplete chains further transactions in order. Once the deduction commits, it credits
 * the user's coins. After that credit commits, it dismisses the owner's dialog and, for referred
 * users, credits the referrer's coins and then lifetime earning. The user id, referrer id and
 * referral flag are read from owner.listener.activity when each callback fires, so they must be
 * set by then.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.ralnorex.growfy.SubmitSuccessListener;

/**
 * Takes 300000 coins from the user, then adds 10000 coins and rewards the referrer.
 */
public class CoinTransactionHandler implements Transaction.Handler {
    /**
     * Owner supplies the dialog to dismiss and, through listener.activity, the userId, referrer
     * and isReferred values.
     */
    public final SubmitSuccessListener owner;

    public CoinTransactionHandler(SubmitSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
        // Nothing further happens unless the 300000 deduction committed.
        if (!committed) return;
        DatabaseReference coin_ref = FirebaseDatabase.getInstance().getReference("User").child(owner.listener.activity.userId).child("coins");
        coin_ref.runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // An empty coins node is committed unchanged. Otherwise 10000 is added, e.g. 20000
                // becomes 30000.
                if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                int coins = mutableData.getValue(Integer.TYPE);
                mutableData.setValue((coins + 10000));
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                if (!committed) return;
                // The dialog closes only after the 10000 credit commits; if that transaction does
                // not commit, the dialog stays open.
                owner.dialog.dismiss();
                //referrer
                if (owner.listener.activity.isReferred) {
                    DatabaseReference ref_coin_ref = FirebaseDatabase.getInstance().getReference("User").child(owner.listener.activity.referrer).child("coins");
                    ref_coin_ref.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            // The referrer's coins get 1000, e.g. 5000 becomes 6000; an empty node
                            // is left as it is.
                            if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                            int coins = mutableData.getValue(Integer.TYPE);
                            mutableData.setValue((coins + 1000));
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError firebaseError, boolean committed, DataSnapshot currentData) {
                            // The referrer's lifetime earning follows only a committed referrer
                            // coin update.
                            if (!committed) return;
                            DatabaseReference ref_life_ref = FirebaseDatabase.getInstance().getReference("User").child(owner.listener.activity.referrer).child("lifeTimeEarning");
                            ref_life_ref.runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData mutableData) {
                                    if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
                                    int coins = mutableData.getValue(Integer.TYPE);
                                    mutableData.setValue((coins + 1000));
                                    return Transaction.success(mutableData);
                                }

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

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // A missing value is committed as is. Otherwise the result is coins minus 300000, e.g.
        // 350000 becomes 50000. Nothing here bounds it at zero, so 100000 becomes -200000.
        if (mutableData.getValue(Integer.TYPE) == null) return Transaction.success(mutableData);
        int coins = mutableData.getValue(Integer.TYPE);
        mutableData.setValue((coins - 300000));
        return Transaction.success(mutableData);
    }

}
