/*
 * Continues Google sign-in on the onboarding screen once the lookup of sign-in methods for an
 * email finishes. An empty method list is treated as a new account: it signs in and reads
 * User/<uid>. If that node is absent, it writes a fresh Earn record starting at 5000 coins, then a
 * ReferralEarnings entry whose success is handled by SignInOnboardingListener. A non-empty list
 * signs in, writes the OnBoarding preference and opens MainActivity. Sign-in and profile-write
 * failures dismiss the activity's progress dialog and show a toast. progressDialog, firebaseAuth,
 * referrerId and dynamicLinkHandled are all read straight from the activity.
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
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.OnBoardingScreenActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the activity and the email used for the lookup. Both branches build their sign-in
 * credential from this same email string.
 */
public class OnBoardingGoogleSignInListener implements OnCompleteListener<SignInMethodQueryResult> {
    public final OnBoardingScreenActivity activity;
    public final String email;

    public OnBoardingGoogleSignInListener(OnBoardingScreenActivity activity, String email) {
        this.activity = activity;
        this.email =email;
    }
    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {

        // A failed lookup ends here. The progress dialog is closed and no sign-in is attempted.
        if (!task.isSuccessful()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            return;
        }

        // An email with no sign-in methods takes the profile-creation path. Any method present
        // goes straight to the returning-user path.
        if (task.getResult().getSignInMethods().isEmpty()) {
            GoogleAuthCredential authCredential = new GoogleAuthCredential(email, null);
            // Passing the activity ties this listener to its lifecycle, so the callback is removed
            // if the activity stops before the task completes. The returning-user branch below
            // does not pass the activity.
            activity.firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(activity, new OnCompleteListener<Object>() {
                @Override
                public void onComplete(Task<Object> task) {
                    if (task.isSuccessful()) {
                        Log.d("Google Sign In", "Success");
                        // The last signed-in Google account on this device supplies the display
                        // name and email written into the new profile.
                        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
                        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                        // With no current user after a successful sign-in, nothing further runs on
                        // this path.
                        if (user != null) {
                            // The profile lives at User/<uid>. A single-value read decides whether
                            // to create it, so later changes to the node do not trigger this
                            // listener again.
                            DatabaseReference profile = FirebaseDatabase.getInstance()
                                    .getReference("User")
                                    .child(user.getUid());
                            // Registers the value listener on the user's node
                            profile.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    // Only a missing node is filled in. For an existing profile
                                    // this callback does nothing: it neither dismisses the dialog
                                    // nor navigates.
                                    if (!dataSnapshot.exists()) {
                                        Log.d("Google Sign In", "New User");
                                        Calendar calendar = Calendar.getInstance();
                                        // Date and time are formatted separately in the device's
                                        // default locale and time zone. The date is an abbreviated
                                        // month, a two-digit day and a four-digit year. The time
                                        // is a 12-hour clock with an AM/PM marker.
                                        String currentDate = new SimpleDateFormat("MMM dd, yyyy").format(calendar.getTime());
                                        String currentTime = new SimpleDateFormat("hh:mm a").format(calendar.getTime());

                                        Earn earning = new Earn();
                                        earning.setName(account.getDisplayName());
                                        // New accounts start with 5000 coins and 5000 lifetime
                                        // earnings, so both totals agree at creation.
                                        earning.setCoins(5000);
                                        earning.setUid(user.getUid());
                                        earning.setLifeTimeEarning(5000);
                                        earning.setRated(false);
                                        earning.setDate(currentDate);
                                        earning.setTime(currentTime);
                                        // The referrer id is copied as the activity holds it. The
                                        // referred flag is set only from dynamicLinkHandled,
                                        // independently of that id.
                                        earning.setReferredBy(activity.referrerId);
                                        if (activity.dynamicLinkHandled) {
                                            earning.setReferred(true);
                                        } else {
                                            earning.setReferred(false);
                                        }
                                        earning.setDisabled(false);
                                        earning.setEmail(account.getEmail());

                                        // The Earn object is written as the whole profile node.
                                        // The ReferralEarnings write below starts only after this
                                        // write succeeds.
                                        profile.setValue(earning).addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                Toast.makeText(activity, "Created", Toast.LENGTH_SHORT).show();

                                                Map<String, Object> map = new HashMap<>();
                                                // PrefsHelper.putAndGetReference receives 0, the new
                                                // map, the key "earning" and the node name. The map
                                                // is then written under the uid child of the
                                                // returned reference. Success continues in
                                                // SignInOnboardingListener with this listener, and
                                                // failure goes to OnBoardingSaveFailureListener.
                                                app.util.PrefsHelper
                                                        .putAndGetReference(0, map, "earning", "ReferralEarnings")
                                                        .child(user.getUid()).setValue(map)
                                                        .addOnSuccessListener(new SignInOnboardingListener(OnBoardingGoogleSignInListener.this))
                                                        .addOnFailureListener(new OnBoardingSaveFailureListener(activity));
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(Exception e) {
                                                // Profile write failed: the dialog closes, a generic
                                                // toast appears, and the ReferralEarnings write is
                                                // never attempted.
                                                activity.progressDialog.dismiss();
                                                Toast.makeText(activity, "Failed", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }
                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                        }

                    } else {
                        // Sign-in failed after a successful lookup. It is handled the same way as
                        // a failed lookup.
                        Log.d("Google Sign In", "Failed");
                        activity.progressDialog.dismiss();
                        Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            GoogleAuthCredential authCredential = new GoogleAuthCredential(email, null);
            // Returning user: nothing is written to the database. On success it goes straight to
            // the main screen.
            activity.firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(new OnCompleteListener<Object>() {
                @Override
                public void onComplete(Task<Object> task) {
                    if (task.isSuccessful()) {
                        activity.progressDialog.dismiss();
                        // Writes false under "it" in the OnBoarding preferences. It then opens
                        // MainActivity and finishes this screen, so back does not return to
                        // onboarding.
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
}
