package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import c.b.b.o.FirebaseDatabase;

import com.ralnorex.growfy.MainActivity;

import java.util.HashMap;

public class ReferralOnboardingListener implements OnSuccessListener {

    public final OnboardingFlowHolder parent;

    public ReferralOnboardingListener(OnboardingFlowHolder parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {

        parent.outer.middle.owner.activity.progressDialog.dismiss();





        if(parent.outer.middle.owner.activity.referred) {

            HashMap<String, Object> info = new HashMap<>();
            info.put("uid", parent.outer.user.o());

            FirebaseDatabase.a()
                .b("Commissions")
                .g(parent.outer.middle.owner.activity.referrerId)
                .g("Friends")
                .g(parent.outer.user.o())
                .k(info)

                .d(new CoinsUpdateSuccess(this));

        }

        /* Save the Users onboarding state */
        SharedPreferences sharedPreferences = parent.outer.middle.owner.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("it", false);
        editor.apply();

        /* Sending the user to the main application activity */
        Intent intent = new Intent(parent.outer.middle.owner.activity, MainActivity.class);
        parent.outer.middle.owner.activity.startActivity(intent);
        parent.outer.middle.owner.activity.finish();

    }

}
