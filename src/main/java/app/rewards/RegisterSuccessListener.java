/*
 * Finishes a successful registration. It closes the progress dialog, and for a referred user
 * writes the new uid under Commissions/{referrerId}/Friends. Once that write succeeds,
 * FriendCoinsCallback starts the referrer's coin reward. The method then sets OnBoarding's it flag
 * to false, opens MainActivity and finishes RegisterActivity without waiting for the friend write.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;

import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.RegisterActivity;

import java.util.HashMap;

public class RegisterSuccessListener implements OnSuccessListener {

    public final RegisterActivity registerFlow;

    public RegisterSuccessListener(RegisterActivity regStep) {
        registerFlow = regStep;
    }

    @Override
    public void onSuccess(Object obj) {
        registerFlow.progressDialog.dismiss();

        if (registerFlow.referred) {

            // Records the new user under the referrer's friends
            HashMap<String, Object> friendData = new HashMap<>();
            friendData.put("uid", FirebaseAuth.getInstance().getCurrentUser().getUid());
            // The record is keyed by the new uid, so repeating the write replaces one entry
            // instead of adding another, and the reward chain starts only when the write succeeds.
            FirebaseDatabase.getInstance()
                    .getReference("Commissions").child(registerFlow.referrerId)
                    .child("Friends").child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .setValue(friendData).addOnSuccessListener(new FriendCoinsCallback(RegisterSuccessListener.this));
        }

        SharedPreferences sharedPreferences = registerFlow.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Storing false here records that onboarding is done, before MainActivity starts.
        editor.putBoolean("it", false);
        editor.apply();
        Intent i = new Intent(registerFlow, MainActivity.class);
        registerFlow.startActivity(i);
        registerFlow.finish();
    }

}
