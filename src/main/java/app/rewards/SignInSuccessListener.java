/*
 * Closes onboarding once the sign-in task succeeds. It hides the activity's progress dialog, sets
 * the "it" flag in the OnBoarding preferences to false, and opens MainActivity. It then finishes
 * the onboarding activity. It reads everything it needs through the parent listener's activity.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.google.android.gms.tasks.OnSuccessListener;
import com.ralnorex.growfy.MainActivity;

// Once the new user's referral earnings entry is stored: onboarding done, main screen opened
public class SignInSuccessListener implements OnSuccessListener {
    public final GoogleSignInListener2 parent;

    public SignInSuccessListener(GoogleSignInListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object o) {
        parent.activity.progressDialog.dismiss();
        // apply() writes the flag in the background. The new screen starts without waiting for the
        // disk write.
        SharedPreferences preferences = parent.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("it", false);
        editor.apply();
        Intent intent = new Intent(parent.activity, MainActivity.class);
        parent.activity.startActivity(intent);
        // Finishing here takes the onboarding screen off the back stack, so Back from MainActivity
        // does not return to it.
        parent.activity.finish();
    }
}
