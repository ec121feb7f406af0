/*
 * Ends the first-sign-in flow on MainActivity once the referral earnings entry is written: it
 * closes the rewardLinkDialog, starts a fresh MainActivity and finishes the current one, reaching
 * the activity through holder.callback.listener.
 */
package app.rewards;

import android.content.Intent;

import app.rewards.MainSignInListener.MainUserCheckListener.MainFlowHolder;


import com.google.android.gms.tasks.OnSuccessListener;
import com.ralnorex.growfy.MainActivity;

public class MainSuccessListener implements OnSuccessListener {
    public final MainFlowHolder holder;

    public MainSuccessListener(MainFlowHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object o) {

        holder.callback.listener.activity.rewardLinkDialog.dismiss();
        Intent intent = new Intent(holder.callback.listener.activity, MainActivity.class);
        holder.callback.listener.activity.startActivity(intent);
        holder.callback.listener.activity.finish();
    }
}
