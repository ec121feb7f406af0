/*
 * Finishes the new-user registration flow once the referral earnings entry is written: it closes
 * the progress dialog on the activity reached through holder.outer.callback.listener, sets the
 * OnBoarding 'it' flag to false, opens MainActivity and finishes the registration screen.
 */
package app.rewards;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.rewards.EmailSignInListener.EmailSignInCompleteListener.EmailUserCheckListener.EmailFlowHolder;


import com.google.android.gms.tasks.OnSuccessListener;
import com.ralnorex.growfy.MainActivity;

public class EmailSuccessListener implements OnSuccessListener {
    public final EmailFlowHolder holder;

    public EmailSuccessListener(EmailFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object o) {
        holder.outer.callback.listener.activity.progressDialog.dismiss();
        SharedPreferences preferences = holder.outer.callback.listener.activity.getSharedPreferences("OnBoarding", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("it", false);
        // apply persists the flag asynchronously, so the write is not awaited before navigation.
        editor.apply();
        Intent intent = new Intent(holder.outer.callback.listener.activity, MainActivity.class);
        holder.outer.callback.listener.activity.startActivity(intent);
        holder.outer.callback.listener.activity.finish();


    }
}
