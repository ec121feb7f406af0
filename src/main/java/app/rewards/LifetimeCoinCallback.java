/*
 * Chains Firebase Realtime Database transactions, each started from the previous one's onComplete,
 * so a step that does not commit stops every later step. As a handler it first lowers the
 * transacted integer by 300000. After that commits, it adds 10000 to the activity user's coins and
 * dismisses the holder's dialog. For a referred user it then adds 1000 to the referrer's coins
 * and, after that commits, 1000 to the referrer's lifeTimeEarning.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import com.ralnorex.growfy.PhonePeSuccessListener;

public class LifetimeCoinCallback implements Transaction.Handler {

    public final PhonePeSuccessListener holder;

    public LifetimeCoinCallback(PhonePeSuccessListener phonePe_success_listener) {
        this.holder = phonePe_success_listener;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // An aborted or failed deduction stops here, so no credit is applied.
        if (!committed) return;
        FirebaseDatabase.getInstance().getReference("User").child(holder.listener.activity.userId).child("coins").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                // Null commits unchanged. The SDK may first call this before the value is cached
                // and reruns it once the server returns a number.
                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                mutableData.setValue(mutableData.getValue(int.class) + 10000);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                if (!committed) return;
                // The dialog is dismissed after the user's credit commits, without waiting for the
                // referrer updates.
                holder.dialog.dismiss();
                if (holder.listener.activity.isReferred) {
                    // The referrer's coins are raised first, and lifeTimeEarning only after that
                    // commits, both under the referredBy key.
                    FirebaseDatabase.getInstance().getReference("User").child(holder.listener.activity.referredBy).child("coins").runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData mutableData) {
                            if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                            mutableData.setValue(mutableData.getValue(int.class) + 1000);
                            return Transaction.success(mutableData);
                        }

                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            if (!committed) return;
                            FirebaseDatabase.getInstance().getReference("User").child(holder.listener.activity.referredBy).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
                                @Override
                                public Transaction.Result doTransaction(MutableData mutableData) {
                                    if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                                    // Both referrer fields gain 1000, so coins of 5000 and
                                    // lifeTimeEarning of 20000 become 6000 and 21000.
                                    mutableData.setValue((mutableData.getValue(int.class) + 1000));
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
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        mutableData.setValue(mutableData.getValue(int.class) - 300000);
        return Transaction.success(mutableData);
    }
}
