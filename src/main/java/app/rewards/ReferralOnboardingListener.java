/*
 * When the task it listens to succeeds, it dismisses the progress dialog, records the referral if
 * activity.referred is set, saves the onboarding state and opens MainActivity. The referral write
 * under Commissions/<referrerId>/Friends/<uid> is only started here. Its success is passed on to
 * CoinsUpdateSuccess, which reads referrerId through this listener's parent.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.MainActivity;

import java.util.HashMap;

public class ReferralOnboardingListener implements OnSuccessListener {

    public final RegisterGoogleSignInListener parent;

    public ReferralOnboardingListener(RegisterGoogleSignInListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {

        parent.activity.progressDialog.dismiss();





        // This branch needs a signed-in Firebase user and a non-null referrerId, since both form
        // the path written below.
        if(parent.activity.referred) {

            HashMap<String, Object> info = new HashMap<>();
            info.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());

            FirebaseDatabase.getInstance()
                .getReference("Commissions")
                .child(parent.activity.referrerId)
                .child("Friends")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .setValue(info)

                .addOnSuccessListener(new CoinsUpdateSuccess(this));

        }

        /* Save the Users onboarding state */
        SharedPreferences sharedPreferences = parent.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("it", false);
        editor.apply();

        /* Sending the user to the main application activity */
        Intent intent = new Intent(parent.activity, MainActivity.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();

    }

}
