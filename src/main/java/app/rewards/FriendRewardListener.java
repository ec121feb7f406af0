/*
 * Credits the referrer of a newly registered user in two steps. doTransaction adds 500 to the
 * referrer's coins. Only a committed result starts a second transaction that adds 500 to the same
 * referrer's lifeTimeEarning. The referrer id is reached through parent.parent.registerFlow, the
 * RegisterActivity held by RegisterSuccessListener.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class FriendRewardListener implements Transaction.Handler {

    public final FriendCoinsCallback parent;

    public FriendRewardListener(FriendCoinsCallback callback) {
        parent = callback;
    }

    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // Stopping here on failure keeps lifetime earnings from rising when the coins did not.
        if (!committed) return;
        FirebaseDatabase.getInstance()
                .getReference("User").child(parent.parent.registerFlow.referrerId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
                Integer current = mutableData.getValue(int.class);
                // e.g. a lifeTimeEarning of 3000 becomes 3500; an empty node is left as is.
                int addOne = current + 500;
                mutableData.setValue(addOne);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
            }
        });

    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // An empty coins node is committed unchanged; otherwise, e.g., 2000 becomes 2500.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        Integer current = mutableData.getValue(int.class);
        int addOne = current + 500;
        mutableData.setValue(addOne);
        return Transaction.success(mutableData);
    }

}
