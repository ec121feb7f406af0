/*
 * Finishes a Google sign-in on the onboarding screen once the query for the account's sign-in
 * methods returns. An empty method list is treated as a new user. The credential signs them in,
 * User/<uid> is read once, and if it is absent a new Earn record seeded from the UserInfo
 * preferences is written. A ReferralEarnings write follows, and its outcome goes to
 * RegisterSuccessListener3 or RegisterFailureHandler. A non-empty list is treated as a returning
 * user, who is signed in and sent straight to MainActivity. Failed sign-ins and writes dismiss
 * activity.progressDialog and show a toast.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.util.PrefsHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.OnBoardingScreenActivity2;

import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class GoogleSignInListener implements OnCompleteListener<SignInMethodQueryResult> {

    public final OnBoardingScreenActivity2 activity;
    /**
     * The Google ID token, wrapped into a credential in both branches of onComplete.
     */
    public final String idToken;


    public GoogleSignInListener(OnBoardingScreenActivity2 activity, String idToken) {

        this.activity = activity;
        this.idToken = idToken;

    }

    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {

        GoogleAuthCredential credential;

        // A failed method query ends the flow here, so neither sign-in branch runs.
        if (!task.isSuccessful()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // getResult() is read only after the success check above. The branch depends solely on
        // whether any sign-in method is registered.
        if (task.getResult().getSignInMethods().isEmpty()) {

            /* No sign-in method is known for this user yet, so we sign them in and save them to the DB */
            credential = new GoogleAuthCredential(idToken, null);


            // Passing the activity scopes this listener to it, so the callback is removed if the
            // activity stops before sign-in completes. The returning-user branch below registers
            // without that scope.
            activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener<Object>() {

                @Override
                public void onComplete(Task<Object> task) {

                    if (task.isSuccessful()) {

                        Log.d("Google Sign In", "Success");

                        FirebaseUser user;

                        // The last signed-in Google account supplies the display name and email
                        // stored in the new record.
                        GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(activity);

                        user = FirebaseAuth.getInstance().getCurrentUser();

                        // If no Firebase user is current, nothing else happens in this branch.
                        if (user != null) {

                            DatabaseReference userRef = FirebaseDatabase.getInstance()
                                    .getReference("User")
                                    .child(user.getUid());



                            ValueEventListener userListener = new ValueEventListener() {

                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    /* Checking if the user already exist to avoid overwriting data */
                                    if (!(dataSnapshot.exists())) {
                                        // Coins and lifetime coins earned before sign-up are
                                        // carried over from the UserInfo preferences, defaulting
                                        // to 0 when absent.
                                        SharedPreferences userInfo = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                                        activity.coins = userInfo.getInt("coin", 0);
                                        activity.lifeTimeCoins = userInfo.getInt("lifeTimeCoins", 0);

                                        Log.d("Google Sign In", "New User");

                                        /* Getting the current date and time of the sign up */
                                        Calendar calendar = Calendar.getInstance();
                                        // Both formats use the default locale. hh:mm a gives a
                                        // 12-hour time with a marker, such as 09:05 PM.
                                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                                        final String date = simpleDateFormat.format(calendar.getTime());
                                        SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a");
                                        String time = formatTime.format(calendar.getTime());


                                        // A fresh record starts unrated, not referred, not
                                        // disabled and with no referrer. Its uid matches the key
                                        // it is stored under.
                                        Earn earn = new Earn();
                                        earn.setName(gsa.getDisplayName());
                                        earn.setCoins(activity.coins);
                                        earn.setUid(user.getUid());
                                        earn.setLifeTimeEarning(activity.lifeTimeCoins);
                                        earn.setRated(false);
                                        earn.setDate(date);
                                        earn.setTime(time);
                                        earn.setReferredBy(null);
                                        earn.setReferred(false);
                                        earn.setDisabled(false);
                                        earn.setEmail(gsa.getEmail());

                                        // setValue replaces whatever is at User/<uid>, which is
                                        // why the existence check above guards it.
                                        userRef
                                            .setValue(earn)
                                            .addOnSuccessListener(new OnSuccessListener() {
                                                @Override
                                                public void onSuccess(Object o) {

                                                    HashMap<String, Object> earning = new HashMap<>();
                                                    // This runs only after the user record is saved. The
                                                    // map starts empty and is passed to PrefsHelper
                                                    // together with 0 and the names earning and
                                                    // ReferralEarnings. The same map is then written
                                                    // below the returned reference at the user's uid.
                                                    PrefsHelper.putAndGetReference(0, earning, "earning", "ReferralEarnings")
                                                            .child(user.getUid())
                                                            .setValue(earning)
                                                            .addOnSuccessListener(new RegisterSuccessListener3(GoogleSignInListener.this))
                                                            .addOnFailureListener(new RegisterFailureHandler(GoogleSignInListener.this));

                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(Exception e) {

                                                    // A failed user write stops the flow here, so no
                                                    // ReferralEarnings entry is attempted.
                                                    activity.progressDialog.dismiss();

                                                    Toast.makeText(
                                                            activity,
                                                            "Failure: ",
                                                            Toast.LENGTH_SHORT
                                                    ).show();

                                                }
                                            });
                                    }
                                }
                                @Override
                                public void onCancelled(DatabaseError databaseError) {}
                            };

                            // A single-value read fetches the record once and then detaches, so
                            // later changes to the user's data do not rerun this setup.
                            userRef.addListenerForSingleValueEvent(userListener);

                        }

                    } else {

                        Log.d("Google Sign In", "Failed");
                        activity.progressDialog.dismiss();
                        Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();

                    }

                }

            });

        } else {

            /* This is an existing user with google so, we sign them in */
            credential = new GoogleAuthCredential(idToken, null);

            // No activity is passed here, so this callback still runs even if the activity has
            // stopped.
            activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<Object>() {

                @Override
                public void onComplete(Task<Object> task) {

                    if (task.isSuccessful()) {

                        activity.progressDialog.dismiss();

                        /* Save the Users onboarding state */
                        SharedPreferences sharedPreferences = activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // RegisterSuccessListener2, ReferralOnboardingListener and
                        // SignInOnboardingListener make the same OnBoarding write of false under
                        // it before they open MainActivity.
                        editor.putBoolean("it", false);
                        editor.apply();

                        /* Sending the user to the main application activity */
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        // finish() removes the onboarding screen from the back stack, so Back from
                        // MainActivity does not return to it.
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
