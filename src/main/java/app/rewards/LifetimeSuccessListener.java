package app.rewards;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

public class LifetimeSuccessListener implements OnSuccessListener {

    public final SignInOnboardingListener parent;

    public LifetimeSuccessListener(SignInOnboardingListener parent) {

        this.parent = parent;

    }

    @Override
    public void onSuccess(Object o) {

        FirebaseDatabase.a()
            .b("User")
            .g(parent.parent.activity.referrerId)
            .g("coins")

                .j(new LifetimeEarningUpdater(this));

    }

}
