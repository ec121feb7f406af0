/*
 * Success step for a write started by GoogleSignInListener: closes the progress dialog on that
 * listener's activity, sets the OnBoarding 'it' flag to false, opens MainActivity and finishes the
 * current screen.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;


import com.google.android.gms.tasks.OnSuccessListener;
import com.ralnorex.growfy.MainActivity;

public class RegisterSuccessListener3 implements OnSuccessListener {
    public final GoogleSignInListener holder;

    public RegisterSuccessListener3(GoogleSignInListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object o) {
        holder.activity.progressDialog.dismiss();
        SharedPreferences preferences = holder.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("it", false);
        editor.apply();
        Intent intent = new Intent(holder.activity, MainActivity.class);
        holder.activity.startActivity(intent);
        // Finishing keeps Back from returning to the current screen.
        holder.activity.finish();


    }
}
