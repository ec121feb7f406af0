/*
 * Leaves the r_s_u activity for MainActivity: it sets exitAllowed, starts MainActivity with
 * history and clearing flags, applies the slide animation and finishes itself, with exitAllowed
 * set before finish() runs.
 */
package app.rewards;

import android.content.Intent;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.r_s_u;

public final class RestartHomeClickListener implements View.OnClickListener {

    public final r_s_u activity;


    public RestartHomeClickListener(r_s_u activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.exitAllowed = true;
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP closes activities above an existing MainActivity in the task; NO_HISTORY keeps
        // it off the stack once left.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        activity.finish();
    }
}
