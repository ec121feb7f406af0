/*
 * Completes Google sign-in on LoginActivity after Firebase has looked up the sign-in methods for
 * an email. For an email with no methods, nested listeners run in order: Firebase sign-in, a
 * single read of User/<uid>, a write of a new Earn record seeded with 5000 coins and the
 * activity's referral data, a write of ReferralEarnings/<uid>, then ReferralSuccessListener or
 * LoginSignUpFailureListener. ReferralSuccessListener goes on to record the commission and pay the
 * referrer when the screen was opened from a referral. For an email with methods already, it signs
 * in and opens MainActivity directly.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;


import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.LoginActivity;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class LoginSignInListener implements OnCompleteListener<SignInMethodQueryResult> {
    public final LoginActivity activity;
    /**
     * Google ID token from which the Firebase credential is built on both branches.
     */
    public final String idToken;

    public LoginSignInListener(LoginActivity activity, String idToken) {
        this.activity = activity;
        this.idToken = idToken;
    }

    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {
        // A failed method lookup closes the dialog and stops before any sign-in.
        if (!task.isSuccessful()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // no sign-in methods registered for this email yet
        if (task.getResult().getSignInMethods().isEmpty()) {
            // Built from the ID token alone; the second argument is null.
            GoogleAuthCredential authCredential = new GoogleAuthCredential(idToken, null);
            // Activity-scoped: the Tasks API removes this listener when LoginActivity stops.
            activity.firebaseAuth.signInWithCredential(authCredential)
                    .addOnCompleteListener(activity, new LoginSignInCompleteListener());
        } else {
            // Existing-account path: signs in with the same credential and skips all database
            // writes, including any referral credit.
            Toast.makeText(activity, "Same Email", Toast.LENGTH_SHORT).show();

            GoogleAuthCredential authCredential = new GoogleAuthCredential(idToken, null);
            activity.firebaseAuth.signInWithCredential(authCredential)
                    .addOnCompleteListener(new OnCompleteListener<Object>() {
                        @Override
                        public void onComplete(Task<Object> task2) {
                            if (task2.isSuccessful()) {
                                //Sign In success
                                activity.progressDialog.dismiss();

                                // Sets OnBoarding 'it' to false, then replaces the login screen
                                // with MainActivity.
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
    public class LoginSignInCompleteListener implements OnCompleteListener<Object> {
        /**
         * Outward link that LoginSignUpFailureListener and ReferralSuccessListener walk as
         * holder.outer.callback.listener.activity.
         */
        public final LoginSignInListener listener = LoginSignInListener.this;

        @Override
        public void onComplete(Task<Object> task2) {
            if (task2.isSuccessful()) {
                Log.d("Google Sign In", "Success");

                // Name and email for the new record come from the last Google account signed in on
                // this device.
                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

                // Without a current Firebase user nothing further happens; the uid keys the User
                // node.
                if (user != null) {

                    DatabaseReference userCheckReference = FirebaseDatabase.getInstance().getReference("User").child(user.getUid());

                    // The node reference travels with the listener so the write targets the node
                    // that was read.
                    LoginUserCheckListener valueListener = new LoginUserCheckListener(account, user, userCheckReference);
                    // registers the value listener on the user's node
                    userCheckReference.addListenerForSingleValueEvent(valueListener);

                }
            } else {
                Log.d("Google Sign In", "Failed");
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            }
        }

        // Creates the user record when it does not exist yet
        public class LoginUserCheckListener implements ValueEventListener {
            /**
             * Outward link used by the top-level listeners to reach the activity.
             */
            public final LoginSignInCompleteListener callback = LoginSignInCompleteListener.this;
            public final GoogleSignInAccount account;
            public final FirebaseUser user;
            public final DatabaseReference userCheckReference;

            LoginUserCheckListener(GoogleSignInAccount account, FirebaseUser user, DatabaseReference userCheckReference) {
                this.account = account;
                this.user = user;
                this.userCheckReference = userCheckReference;
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }

            @Override
            public void onDataChange(DataSnapshot snapshot) {

                // Only an absent record is created; a returning user's record is not touched and
                // the flow stops here.
                if (!snapshot.exists()) {
                    Log.d("Google Sign In", "New User");

                    Calendar calendar = Calendar.getInstance();
                    // Abbreviated month, two-digit day, four-digit year; then 12-hour time with
                    // AM/PM, in the default locale.
                    String currentDate = new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
                    String currentTime = new SimpleDateFormat("hh:mm a").format(calendar.getTime());

                    Earn earns = new Earn();
                    earns.setName(account.getDisplayName());
                    // New accounts here start with 5000 coins, and lifetime earning matches that
                    // starting balance.
                    earns.setCoins(5000);
                    earns.setUid(user.getUid());
                    earns.setLifeTimeEarning(5000);
                    earns.setRated(false);
                    earns.setDate(currentDate);
                    earns.setTime(currentTime);
                    // referredBy is copied from the activity whether or not it was opened from a
                    // referral; only the referred flag depends on openedFromReferral.
                    earns.setReferredBy(activity.referrerId);
                    if (activity.openedFromReferral) {
                        earns.setReferred(true);
                    } else {
                        earns.setReferred(false);
                    }
                    earns.setDisabled(false);
                    earns.setEmail(account.getEmail());


                    // ReferralEarnings is written only from LoginFlowHolder, after this record is
                    // stored.
                    userCheckReference.setValue(earns)
                            .addOnSuccessListener(new LoginFlowHolder()).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    activity.progressDialog.dismiss();
                                    Toast.makeText(activity, "Failure: ", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }

            // Writes the referral earnings entry once the user record is stored
            public class LoginFlowHolder implements OnSuccessListener {
                /**
                 * ReferralSuccessListener and LoginSignUpFailureListener read user and the
                 * activity through this field.
                 */
                public final LoginUserCheckListener outer = LoginUserCheckListener.this;

                @Override
                public void onSuccess(Object o) {
                    Toast.makeText(activity, "Created", Toast.LENGTH_SHORT).show();
                    HashMap<String, Object> map = new HashMap<>();
                    // The referral earnings entry starts at zero for the new user.
                    map.put("earning", 0);
                    // On success ReferralSuccessListener may record the commission and credit the
                    // referrer; on failure the dialog closes with a toast.
                    FirebaseDatabase.getInstance().getReference("ReferralEarnings").child(user.getUid()).setValue(map)
                            .addOnSuccessListener(new ReferralSuccessListener(this)).addOnFailureListener(new LoginSignUpFailureListener(this));
                }
            }
        }
    }
}
