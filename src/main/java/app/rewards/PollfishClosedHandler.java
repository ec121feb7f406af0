/*
 * When a Pollfish survey closes, dismisses the owning activity's cancelableDialog and shows a
 * short "Closed" toast.
 */
package app.rewards;

import android.widget.Toast;

import com.pollfish.interfaces.PollfishClosedListener;

public class PollfishClosedHandler implements PollfishClosedListener {

    public final BottomNavListener activity;

    public PollfishClosedHandler(BottomNavListener bottomNavListener) {
        this.activity = bottomNavListener;
    }

    @Override
    public void onPollfishClosed() {
        activity.activity.cancelableDialog.dismiss();
        Toast.makeText(activity.activity,"Closed",Toast.LENGTH_SHORT).show();
    }
}
