/*
 * Runs after the new user's friend record is written and starts a transaction on the referrer's
 * coins under User/{referrerId}, taking the id from the parent's RegisterActivity;
 * FriendRewardListener does the increment.
 */
package app.rewards;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

public class FriendCoinsCallback implements OnSuccessListener {

    public final RegisterSuccessListener parent;

    public FriendCoinsCallback(RegisterSuccessListener listener) {
        parent = listener;
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseDatabase.getInstance()
                .getReference("User").child(parent.registerFlow.referrerId).child("coins").runTransaction(new FriendRewardListener(FriendCoinsCallback.this));

    }
}
