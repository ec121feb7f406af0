package app.rewards;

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
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.OnBoardingScreenActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class OnBoardingGoogleSignInListener implements OnCompleteListener<SignInMethodQueryResult> {
    public final OnBoardingScreenActivity activity;
    public final String email;

    public OnBoardingGoogleSignInListener(OnBoardingScreenActivity activity, String email) {
        this.activity = activity;
        this.email =email;
    }
    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {

        if (!task.i()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!!task.getResult().getSignInMethods().isEmpty()) {
            GoogleAuthCredential authCredential = new GoogleAuthCredential(email, null);
            activity.firebaseAuth.f(authCredential).a(activity, new c.b.a.a.g.a_2<Object>() {
                @Override
                public void a(c.b.a.a.g.e_2<Object> task) {
                    if (task.i()) {
                        Log.d("Google Sign In", "Success");
                        GoogleSignInAccount account = b.i.b.e_2.v(activity);
                        FirebaseUser user = FirebaseAuth.getInstance().f;
                        if (user != null) {
                            c.b.b.o.g profile = c.b.b.o.j.a()
                                    .b("User")
                                    .g(user.o());
                            // Registers the value listener on the user's node
                            profile.a(new c.b.b.o.z.s0(profile.a, new c.b.b.o.o(profile, new c.b.b.o.v() {
                                @Override
                                public void b(c.b.b.o.a_2 dataSnapshot) {
                                    if (!dataSnapshot.b()) {
                                        Log.d("Google Sign In", "New User");
                                        Calendar calendar = Calendar.getInstance();
                                        String currentDate = new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
                                        String currentTime = new SimpleDateFormat("hh:mm a").format(calendar.getTime());

                                        Earn earning = new Earn();
                                        earning.setName(account.e);
                                        earning.setCoins(5000);
                                        earning.setUid(user.o());
                                        earning.setLifeTimeEarning(5000);
                                        earning.setRated(false);
                                        earning.setDate(currentDate);
                                        earning.setTime(currentTime);
                                        earning.setReferredBy(activity.referrerId);
                                        if (activity.dynamicLinkHandled) {
                                            earning.setReferred(true);
                                        } else {
                                            earning.setReferred(false);
                                        }
                                        earning.setDisabled(false);
                                        earning.setEmail(account.d);

                                        profile.k(earning).d(new c_2<Void>() {
                                            @Override
                                            public void a(Void aVoid) {
                                                Toast.makeText(activity, "Created", Toast.LENGTH_SHORT).show();

                                                Map<String, Object> map = new HashMap<>();
                                                app.util.PrefsHelper
                                                        .putAndGetReference(0, map, "earning", "ReferralEarnings")
                                                        .g(user.o()).k(map)
                                                        .d(new SignInOnboardingListener(OnBoardingGoogleSignInListener.this))
                                                        .c(new OnBoardingSaveFailureListener(activity));
                                            }
                                        }).c(new c.b.a.a.g.b_2() {
                                            @Override
                                            public void a(Exception e) {
                                                activity.progressDialog.dismiss();
                                                Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                                @Override
                                public void a(c.b.b.o.b_2 databaseError) {

                                }
                            }), profile.c()));
                        }

                    } else {
                        Log.d("Google Sign In", "Failed");
                        activity.progressDialog.dismiss();
                        Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            GoogleAuthCredential authCredential = new GoogleAuthCredential(email, null);
            activity.firebaseAuth.f(authCredential).b(new c.b.a.a.g.a_2<Object>() {
                @Override
                public void a(c.b.a.a.g.e_2<Object> task) {
                    if (task.i()) {
                        activity.progressDialog.dismiss();
                        SharedPreferences preferences = activity.getSharedPreferences("OnBoarding", 0);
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
}
