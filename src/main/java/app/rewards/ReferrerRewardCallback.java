/*
 * Transaction handler that adds 500 to the integer node it runs on. Once that commit succeeds, it
 * adds another 500 to the referrer's lifeTimeEarning under User. The referrer id is reached
 * through parent.parent.parent.activity.referrerId, starting from the given CoinsUpdateSuccess.
 * The second transaction's result is not acted on.
 */
package app.rewards;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

public class ReferrerRewardCallback implements Transaction.Handler {
    public final CoinsUpdateSuccess parent;

    public ReferrerRewardCallback(CoinsUpdateSuccess parent) {
        this.parent = parent;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        // A null value is committed unchanged rather than treated as 0. The transaction API may
        // first run this with no cached value and then retry with the server value. For example,
        // 1200 becomes 1700.
        if (mutableData.getValue(int.class) == null) return Transaction.success(mutableData);
        Integer val = mutableData.getValue(int.class);
        val = val + 500;
        mutableData.setValue(val);
        return Transaction.success(mutableData);
    }
    @Override
    public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
        // Lifetime earning is raised only after the first increment commits. An aborted or failed
        // first transaction therefore leaves both totals as they were.
        if (!committed) return;
        FirebaseDatabase.getInstance().getReference("User").child(parent.parent.parent.activity.referrerId).child("lifeTimeEarning").runTransaction(new Transaction.Handler() {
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

            }
        });
    }
}
