package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import c.b.a.a.g.c_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.ralnorex.growfy.LoginActivity;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class LoginSignInListener implements OnCompleteListener<SignInMethodQueryResult> {
    public final LoginActivity activity;
    public final String idToken;

    public LoginSignInListener(LoginActivity activity, String idToken) {
        this.activity = activity;
        this.idToken = idToken;
    }

    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {
        if (!task.i()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // no sign-in methods registered for this email yet
        if (!!task.getResult().getSignInMethods().isEmpty()) {
            GoogleAuthCredential authCredential = new GoogleAuthCredential(idToken, null);
            activity.firebaseAuth.f(authCredential)
                    .a(activity, new LoginSignInCompleteListener());
        } else {
            Toast.makeText(activity, "Same Email", Toast.LENGTH_SHORT).show();

            GoogleAuthCredential authCredential = new GoogleAuthCredential(idToken, null);
            activity.firebaseAuth.f(authCredential)
                    .b(new c.b.a.a.g.a_2<Object>() {
                        @Override
                        public void a(c.b.a.a.g.e_2<Object> task2) {
                            if (task2.i()) {
                                //Sign In success
                                activity.progressDialog.dismiss();

                                SharedPreferences preferences = activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("it", false);
                                editor.apply();
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                activity.finish();

                            } else {
                                Log.d("Google Sign In", "Failed");
                                activity.progressDialog.dismiss();
                                Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }

    // Handles the Firebase sign-in result for an email without an account
    public class LoginSignInCompleteListener implements c.b.a.a.g.a_2<Object> {
        public final LoginSignInListener listener = LoginSignInListener.this;

        @Override
        public void a(c.b.a.a.g.e_2<Object> task2) {
            if (task2.i()) {
                Log.d("Google Sign In", "Success");

                GoogleSignInAccount account = b.i.b.e_2.v(activity);

                FirebaseUser user = FirebaseAuth.getInstance().f;

                if (user != null) {

                    c.b.b.o.g userCheckReference = c.b.b.o.j.a().b("User").g(user.o());

                    LoginUserCheckListener valueListener = new LoginUserCheckListener(account, user, userCheckReference);
                    // registers the value listener on the user's node
                    userCheckReference.a(new c.b.b.o.z.s0(userCheckReference.a, new c.b.b.o.o(userCheckReference, valueListener), userCheckReference.c()));

                }
            } else {
                Log.d("Google Sign In", "Failed");
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            }
        }

        // Creates the user record when it does not exist yet
        public class LoginUserCheckListener implements c.b.b.o.v {
            public final LoginSignInCompleteListener callback = LoginSignInCompleteListener.this;
            public final GoogleSignInAccount account;
            public final FirebaseUser user;
            public final c.b.b.o.g userCheckReference;

            LoginUserCheckListener(GoogleSignInAccount account, FirebaseUser user, c.b.b.o.g userCheckReference) {
                this.account = account;
                this.user = user;
                this.userCheckReference = userCheckReference;
            }

            @Override
            public void a(c.b.b.o.b_2 error) {

            }

            @Override
            public void b(c.b.b.o.a_2 snapshot) {

                if (!snapshot.b()) {
                    Log.d("Google Sign In", "New User");

                    Calendar calendar = Calendar.getInstance();
                    String currentDate = new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
                    String currentTime = new SimpleDateFormat("hh:mm a").format(calendar.getTime());

                    Earn earns = new Earn();
                    earns.setName(account.e);
                    earns.setCoins(5000);
                    earns.setUid(user.o());
                    earns.setLifeTimeEarning(5000);
                    earns.setRated(false);
                    earns.setDate(currentDate);
                    earns.setTime(currentTime);
                    earns.setReferredBy(activity.referrerId);
                    if (activity.openedFromReferral) {
                        earns.setReferred(true);
                    } else {
                        earns.setReferred(false);
                    }
                    earns.setDisabled(false);
                    earns.setEmail(account.d);


                    userCheckReference.k(earns)
                            .d(new LoginFlowHolder()).c(new c.b.a.a.g.b_2() {
                                @Override
                                public void a(Exception e) {
                                    activity.progressDialog.dismiss();
                                    Toast.makeText(activity, "Failure: ", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }

            // Writes the referral earnings entry once the user record is stored
            public class LoginFlowHolder implements c_2 {
                public final LoginUserCheckListener outer = LoginUserCheckListener.this;

                @Override
                public void a(Object o) {
                    Toast.makeText(activity, "Created", Toast.LENGTH_SHORT).show();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("earning", 0);
                    c.b.b.o.j.a().b("ReferralEarnings").g(user.o()).k(map)
                            .d(new ReferralSuccessListener(this)).c(new LoginSignUpFailureListener(this));
                }
            }
        }
    }
}
