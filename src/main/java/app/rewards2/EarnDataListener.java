package app.rewards2;

import android.widget.TextView;

import c.b.b.o.v;
import com.ralnorex.growfy.Model.Earn;

/** Shows the user's coins and stores the referral state. */
public class EarnDataListener implements v {

    public final RewardFragment fragment;

    public EarnDataListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(c.b.b.o.b_2 error) {}

    @Override
    public void b(c.b.b.o.a_2 snapshot) {
        Earn earn = c.b.b.o.z.z0.o.a_2.b(
                snapshot.a.a.getValue(),
                Earn.class);

        if (earn != null) {
            TextView pointsText = fragment.pointsView;
            pointsText.setText(
                    fragment.decimalFormat.format(earn.getCoins()) + " pts"
            );

            fragment.referred = earn.isReferred();
            if (fragment.referred) {
                fragment.referredBy = earn.getReferredBy();
            }
        }
    }
}
