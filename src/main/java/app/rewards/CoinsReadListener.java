/*
 * Runs once a preceding write succeeds and starts CoinBonusTransaction on User/<referrerId>/coins,
 * taking the referrer id from the activity reached through its ReferralSuccessListener holder.
 */
package app.rewards;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

public class CoinsReadListener implements OnSuccessListener {
    public final ReferralSuccessListener holder;

    public CoinsReadListener(ReferralSuccessListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object o) {

        FirebaseDatabase.getInstance().getReference("User").child(holder.holder.outer.callback.listener.activity.referrerId).child("coins").runTransaction(new CoinBonusTransaction(this));
    }
}
