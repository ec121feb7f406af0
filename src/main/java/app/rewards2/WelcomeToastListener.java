/*
 * Success callback for a task with no result value; it shows a short "Welcome" toast on the
 * fragment's current activity.
 */
package app.rewards2;

import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

/** Shows a welcome toast. */
public class WelcomeToastListener implements OnSuccessListener<Void> {

    public final RewardFragment fragment;

    public WelcomeToastListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Void unused) {
        Toast.makeText(fragment.getActivity(), "Welcome", Toast.LENGTH_SHORT).show();
    }
}
