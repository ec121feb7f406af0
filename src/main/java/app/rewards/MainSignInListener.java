package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import c.b.a.a.g.c_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import java.util.HashMap;

public class MainSignInListener implements c.b.a.a.g.a_2<Object> {
    public final MainActivity activity;

    public MainSignInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.a.a.g.e_2<Object> task) {
        if (task.i()) {

            GoogleSignInAccount account = b.i.b.e_2.v(activity);

            FirebaseUser user = FirebaseAuth.getInstance().f;

            if (user != null) {

                activity.googleSignInClient = c.b.b.o.j.a().b("User").g(user.o());

                c.b.b.o.q userCheckReference = activity.googleSignInClient;
                MainUserCheckListener valueListener = new MainUserCheckListener(account, user);
                // registers the value listener on the user's node
                userCheckReference.a(new c.b.b.o.z.s0(userCheckReference.a, new c.b.b.o.o(userCheckReference, valueListener), userCheckReference.c()));
            }
        } else {

            activity.rewardLinkDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();

        }
    }

    // Creates the user record on first sign-in, otherwise reopens the main screen
    public class MainUserCheckListener implements c.b.b.o.v {
        public final MainSignInListener listener = MainSignInListener.this;
        public final GoogleSignInAccount account;
        public final FirebaseUser user;

        MainUserCheckListener(GoogleSignInAccount account, FirebaseUser user) {
            this.account = account;
            this.user = user;
        }

        @Override
        public void a(c.b.b.o.b_2 error) {

        }

        @Override
        public void b(c.b.b.o.a_2 snapshot) {
            if (!snapshot.b()) {
                SharedPreferences preferences = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                int coins = preferences.getInt("coin", 0);
                int lifeTime = preferences.getInt("lifeTimeCoins", 0);

                Earn earns = new Earn();
                earns.setName(account.e);
                earns.setCoins(coins);
                earns.setUid(user.o());
                earns.setLifeTimeEarning(lifeTime);
                earns.setRated(false);
                earns.setDate(activity.currentDate);
                earns.setTime(activity.currentTime);
                earns.setReferredBy(null);
                earns.setReferred(false);
                earns.setDisabled(false);
                earns.setEmail(account.d);


                activity.googleSignInClient.k(earns)
                        .d(new MainFlowHolder()).c(new c.b.a.a.g.b_2() {
                            @Override
                            public void a(Exception e) {
                                activity.rewardLinkDialog.dismiss();
                                Toast.makeText(activity, "Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                activity.rewardLinkDialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                MainSignInListener.this.activity.startActivity(intent);
                MainSignInListener.this.activity.finish();
            }
        }

        // Writes the referral earnings entry once the user record is stored
        public class MainFlowHolder implements c_2 {
            public final MainUserCheckListener callback = MainUserCheckListener.this;

            @Override
            public void a(Object o) {
                Toast.makeText(activity, "Created", Toast.LENGTH_SHORT).show();
                HashMap<String, Object> map = new HashMap<>();
                map.put("earning", 0);
                c.b.b.o.j.a().b("ReferralEarnings").g(user.o()).k(map)
                        .d(new MainSuccessListener(this)).c(new MainSignUpFailureListener(this));
            }
        }
    }
}
