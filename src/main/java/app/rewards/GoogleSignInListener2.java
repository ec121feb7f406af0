/*
 * Completion handler for a query of an account's registered sign-in methods. Both outcomes then
 * sign into Firebase with a Google credential built from idToken. With no methods, it reads the
 * user's "User" node once and, if the node is absent, writes a new Earn record seeded from the
 * locally stored counts. It then writes a ReferralEarnings entry whose result goes to
 * SignInSuccessListener or ReferralFailureListener2. With methods present, it signs in, clears the
 * OnBoarding "it" flag and opens MainActivity. Failed queries, sign-ins and record writes dismiss
 * the progress dialog and show a toast.
 */
package app.rewards;

import android.annotation.SuppressLint;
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
import com.ralnorex.growfy.LoginActivity2;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import app.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class GoogleSignInListener2 implements OnCompleteListener<SignInMethodQueryResult> {

    public final LoginActivity2 activity;
    /**
     * Google ID token from the sign-in flow; both branches wrap it in a GoogleAuthCredential with
     * no access token.
     */
    public final String idToken;

    public GoogleSignInListener2(LoginActivity2 activity, String idToken) {
        this.activity = activity;
        this.idToken = idToken;
    }

    @Override
    public void onComplete(Task<SignInMethodQueryResult> task) {
        if (!task.isSuccessful()) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty method list selects the new-account branch; a non-empty one goes straight to
        // sign-in and the main screen.
        if (task.getResult().getSignInMethods().isEmpty()) {
            // Signs in and creates the user's record if it does not exist yet
            final GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
            // Passing activity ties this listener to the activity's lifecycle, so it is dropped if
            // the activity stops first. The returning-user branch registers without it.
            activity.firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(activity, new OnCompleteListener<Object>() {
                        @Override
                        public void onComplete(Task<Object> task) {
                            if (task.isSuccessful()) {


                                Log.d("Google Sign In", "Success");
                                // account is read here but used only inside the data callback
                                // below, for the record's name and email.
                                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
                                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                // With no current Firebase user, nothing further runs and the
                                // progress dialog is left showing.
                                if (user!=null) {
                                    final DatabaseReference user_ref = FirebaseDatabase.getInstance().getReference("User").child(user.getUid());
                                    final ValueEventListener userListener = new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // Only a missing node is written. When the record
                                            // already exists, this callback does nothing, so an
                                            // existing record's balances are not replaced.
                                            if (!dataSnapshot.exists()) {
                                                //user does not exists
                                                SharedPreferences sharedPreferences = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                                                // The new record starts from the device's locally
                                                // stored coin and lifetime counts (0 when unset), so
                                                // coins earned before sign-in carry over. The values
                                                // are also kept on the activity.
                                                activity.coins = sharedPreferences.getInt("coin", 0);
                                                activity.lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
                                                Log.d("Google Sign In", "New User");
                                                Calendar cal = Calendar.getInstance();
                                                // Both formats use the device's default locale and
                                                // time zone. The date reads as abbreviated month,
                                                // two-digit day and four-digit year; the time is
                                                // 12-hour with an AM/PM marker.
                                                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy");
                                                String mDate = simpleDateFormat.format(cal.getTime());

                                                @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("hh:mm a");
                                                String mTime = simpleTimeFormat.format(cal.getTime());

                                                Earn earn_item = new Earn();
                                                earn_item.setName(account.getDisplayName());
                                                earn_item.setCoins(activity.coins);
                                                earn_item.setUid(user.getUid());
                                                earn_item.setLifeTimeEarning(activity.lifeTimeCoins);
                                                earn_item.setRated(false);
                                                earn_item.setDate(mDate);
                                                earn_item.setTime(mTime);
                                                // A new account starts with no referrer, not rated
                                                // and not disabled.
                                                earn_item.setReferredBy(null);
                                                earn_item.setReferred(false);
                                                earn_item.setDisabled(false);
                                                earn_item.setEmail(account.getEmail());

                                                // The ReferralEarnings entry is written only after
                                                // the user record succeeds, so the two are created
                                                // in that order.
                                                user_ref.setValue(earn_item).addOnSuccessListener(new OnSuccessListener() {
                                                    @Override
                                                    public void onSuccess(Object o) {
                                                        HashMap<String, Object> firebaseHashMap = new HashMap<>();
                                                        // PrefsHelper.putAndGetReference gets the empty map,
                                                        // the "earning" key with 0 and the
                                                        // "ReferralEarnings" path. The returned reference is
                                                        // narrowed to this uid and set to the map.
                                                        final DatabaseReference earning_ref = PrefsHelper.putAndGetReference(0, firebaseHashMap, "earning", "ReferralEarnings").child(user.getUid());
                                                        // Completion of the new-account path is handed to
                                                        // SignInSuccessListener, and failure to
                                                        // ReferralFailureListener2.
                                                        earning_ref.setValue(firebaseHashMap).addOnSuccessListener(new SignInSuccessListener(GoogleSignInListener2.this)).addOnFailureListener(new ReferralFailureListener2(GoogleSignInListener2.this));
                                                    }

                                                }).addOnFailureListener(new OnFailureListener() {
                                                    @Override
                                                    public void onFailure(Exception e) {
                                                        activity.progressDialog.dismiss();
                                                        Toast.makeText(activity, "Failure: ", Toast.LENGTH_SHORT).show();
                                                    }
                                                });

                                            }
                                        }

                                        // A cancelled read is ignored, so the progress dialog
                                        // stays up.
                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {
                                        }
                                    };

                                    // This is a single-value read: the listener fires once and is
                                    // removed, so later changes to the node never re-enter the
                                    // creation code.
                                    user_ref.addListenerForSingleValueEvent(userListener);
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
            activity.firebaseAuth.signInWithCredential(credential)
                    .addOnCompleteListener(new OnCompleteListener<Object>() {
                        @Override
                        public void onComplete(Task<Object> task) {
                            if (task.isSuccessful()) {
                                activity.progressDialog.dismiss();
                                // Returning users skip the new-record work. The OnBoarding flag is
                                // cleared before MainActivity opens.
                                SharedPreferences.Editor editor = activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE).edit();
                                editor.putBoolean("it", false);
                                editor.apply();
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                // finish() removes the login screen from the back stack after the
                                // switch.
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
