/*
 * Finishes Google sign-in started from MainActivity. After a successful Firebase sign-in it stores
 * User/<uid> in the activity's userReference and reads it once. A missing record is created from
 * the coin totals kept in the UserInfo preferences, followed by a ReferralEarnings/<uid> entry,
 * and MainSuccessListener or MainSignUpFailureListener then ends the flow. When the record already
 * exists, MainActivity is simply restarted. The activity's rewardLinkDialog is closed before each
 * restart and with each failure toast.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;


import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.Model.Earn;

import java.util.HashMap;

public class MainSignInListener implements OnCompleteListener<Object> {
    public final MainActivity activity;

    public MainSignInListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // Failure closes the dialog with a toast; success continues only if Firebase reports a
        // current user.
        if (task.isSuccessful()) {

            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            if (user != null) {

                // Stored on the activity because onDataChange writes the new record through the
                // same field.
                activity.userReference = FirebaseDatabase.getInstance().getReference("User").child(user.getUid());

                DatabaseReference userCheckReference = activity.userReference;
                MainUserCheckListener valueListener = new MainUserCheckListener(account, user);
                // registers the value listener on the user's node
                userCheckReference.addListenerForSingleValueEvent(valueListener);
            }
        } else {

            activity.rewardLinkDialog.dismiss();
            Toast.makeText(activity, "Authentication Failed", Toast.LENGTH_SHORT).show();

        }
    }

    // Creates the user record on first sign-in, otherwise reopens the main screen
    public class MainUserCheckListener implements ValueEventListener {
        /**
         * Outward link that MainSuccessListener and MainSignUpFailureListener reach through
         * holder.callback.listener.activity.
         */
        public final MainSignInListener listener = MainSignInListener.this;
        public final GoogleSignInAccount account;
        public final FirebaseUser user;

        MainUserCheckListener(GoogleSignInAccount account, FirebaseUser user) {
            this.account = account;
            this.user = user;
        }

        @Override
        public void onCancelled(DatabaseError error) {

        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            // No record under this uid yet, so the new record is seeded from the UserInfo
            // preferences.
            if (!snapshot.exists()) {
                SharedPreferences preferences = activity.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                // Both totals default to 0 when their keys are absent, so a device with no stored
                // 'coin' starts the record at 0 coins.
                int coins = preferences.getInt("coin", 0);
                int lifeTime = preferences.getInt("lifeTimeCoins", 0);

                Earn earns = new Earn();
                earns.setName(account.getDisplayName());
                earns.setCoins(coins);
                earns.setUid(user.getUid());
                earns.setLifeTimeEarning(lifeTime);
                earns.setRated(false);
                // Date and time strings come from fields already set on the activity.
                earns.setDate(activity.currentDate);
                earns.setTime(activity.currentTime);
                earns.setReferredBy(null);
                earns.setReferred(false);
                earns.setDisabled(false);
                earns.setEmail(account.getEmail());


                // Writes through activity.userReference, the same node that was just read.
                activity.userReference.setValue(earns)
                        .addOnSuccessListener(new MainFlowHolder()).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                activity.rewardLinkDialog.dismiss();
                                // Unlike the registration flows, this toast includes the exception
                                // message.
                                Toast.makeText(activity, "Failure: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                // Existing record: close the dialog and restart MainActivity, finishing the
                // current instance.
                activity.rewardLinkDialog.dismiss();
                Intent intent = new Intent(activity, MainActivity.class);
                MainSignInListener.this.activity.startActivity(intent);
                MainSignInListener.this.activity.finish();
            }
        }

        // Writes the referral earnings entry once the user record is stored
        public class MainFlowHolder implements OnSuccessListener {
            /**
             * Outward link used by the top-level listeners.
             */
            public final MainUserCheckListener callback = MainUserCheckListener.this;

            @Override
            public void onSuccess(Object o) {
                Toast.makeText(activity, "Created", Toast.LENGTH_SHORT).show();
                HashMap<String, Object> map = new HashMap<>();
                // The referral earnings entry starts at zero.
                map.put("earning", 0);
                // Runs only after the User record write succeeds, so this entry follows it.
                FirebaseDatabase.getInstance().getReference("ReferralEarnings").child(user.getUid()).setValue(map)
                        .addOnSuccessListener(new MainSuccessListener(this)).addOnFailureListener(new MainSignUpFailureListener(this));
            }
        }
    }
}
