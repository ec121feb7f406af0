/*
 * Applies a Firebase value snapshot, read as an Earn record, to the shared RewardFragment: the
 * coin count goes into the points view with a " pts" suffix, and the referral flag and referrer
 * are kept on the fragment, where the survey reward code reads them.
 */
package app.rewards2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;

/** Shows the user's coins and stores the referral state. */
public class EarnDataListener implements ValueEventListener {

    public final RewardFragment fragment;

    public EarnDataListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelled(DatabaseError error) {}

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Earn earn = snapshot.getValue(Earn.class);

        // A missing record leaves the view and the referral fields unchanged.
        if (earn != null) {
            fragment.pointsView.setText(
                    fragment.decimalFormat.format(earn.getCoins()) + " pts"
            );

            fragment.referred = earn.isReferred();
            if (fragment.referred) {
                // Runs only when referred is true, so otherwise referredBy keeps its earlier
                // value.
                fragment.referredBy = earn.getReferredBy();
            }
        }
    }
}
