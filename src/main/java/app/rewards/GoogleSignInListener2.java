package app.rewards;

import android.annotation.SuppressLint;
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
import com.ralnorex.growfy.LoginActivity2;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import app.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class GoogleSignInListener2 implements OnCompleteListener<SignInMethodQueryResult> {

    public final LoginActivity2 activity;
    public final String idToken;

    public GoogleSignInListener2(LoginActivity2 activity, String idToken) {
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
        if (!!task.getResult().getSignInMethods().isEmpty()) {
            // Signs in and creates the user's record if it does not exist yet
            final GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
            activity.firebaseAuth.f(credential)
                    .a(activity, new c.b.a.a.g.a_2<Object>() {
                        @Override
                        public void a(c.b.a.a.g.e_2<Object> task) {
                            if (task.i()) {


                                Log.d("Google Sign In", "Success");
                                GoogleSignInAccount account = b.i.b.e_2.v(activity);
                                FirebaseUser user = FirebaseAuth.getInstance().f;
                                if (user!=null) {
                                    final c.b.b.o.g user_ref = c.b.b.o.j.a().b("User").g(user.o());
                                    final c.b.b.o.v referrer = new c.b.b.o.v() {
                                        @Override
                                        public void b(c.b.b.o.a_2 dataSnapshot) {
                                            if (!dataSnapshot.b()) {
                                                //user does not exists
                                                SharedPreferences sharedPreferences = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                                                activity.coins = sharedPreferences.getInt("coin", 0);
                                                activity.lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
                                                Log.d("Google Sign In", "New User");
                                                Calendar cal = Calendar.getInstance();
                                                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                                                String mDate = simpleDateFormat.format(cal.getTime());

                                                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");
                                                String mTime = simpleTimeFormat.format(cal.getTime());

                                                Earn earn_item = new Earn();
                                                earn_item.setName(account.e);
                                                earn_item.setCoins(activity.coins);
                                                earn_item.setUid(user.o());
                                                earn_item.setLifeTimeEarning(activity.lifeTimeCoins);
                                                earn_item.setRated(false);
                                                earn_item.setDate(mDate);
                                                earn_item.setTime(mTime);
                                                earn_item.setReferredBy(null);
                                                earn_item.setReferred(false);
                                                earn_item.setDisabled(false);
                                                earn_item.setEmail(account.d);

                                                user_ref.k(earn_item).d(new c_2() {
                                                    @Override
                                                    public void a(Object o) {
                                                        HashMap<String, Object> firebaseHashMap = new HashMap<>();
                                                        final c.b.b.o.g earning_ref = PrefsHelper.putAndGetReference(0, firebaseHashMap, "earning", "ReferralEarnings").g(user.o());
                                                        earning_ref.k(firebaseHashMap).d(new SignInSuccessListener(GoogleSignInListener2.this)).c(new ReferralFailureListener2(GoogleSignInListener2.this));
                                                    }

                                                }).c(new c.b.a.a.g.b_2() {
                                                    @Override
                                                    public void a(Exception e) {
                                                        activity.progressDialog.dismiss();
                                                        Toast.makeText(activity, "Failure: ", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        }

                                        @Override
                                        public void a(c.b.b.o.b_2 databaseError) {
                                        }
                                    };

                                    user_ref.a(new c.b.b.o.z.s0(user_ref.a, new c.b.b.o.o(user_ref, referrer), user_ref.c()));
                                }
                            } else {
                                Log.d("Google Sign In", "Failed");
                                activity.progressDialog.dismiss();
                                Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
        } else {
            final  GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
            activity.firebaseAuth.f(credential)
                    .b(new c.b.a.a.g.a_2<Object>() {
                        @Override
                        public void a(c.b.a.a.g.e_2<Object> task) {
                            if (task.i()) {
                                activity.progressDialog.dismiss();
                                SharedPreferences.Editor editor = activity.getSharedPreferences("OnBoarding", activity.MODE_PRIVATE).edit();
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
