package app.rewards;

import android.content.Intent;
import android.widget.Toast;

import c.b.a.a.g.a_2;
import c.b.a.a.g.e_2;
import c.b.b.p.d_2;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.InviteFriendsActivity;
import com.ralnorex.growfy.FriendsCommission;

// Opens the invite screen once the referral link has been built
public class ReferralLinkListener implements a_2<d_2> {

    public final FriendsCommission referralScreen;

    public ReferralLinkListener(FriendsCommission earnings) {
        referralScreen = earnings;
    }

    @Override
    public void a(e_2<d_2> task) {

        if (task.i()) {

            if (task.f() != null) {
                referralScreen.shareUri = task.f().c();
            }

            referralScreen.referLoadingDialog.dismiss();

            Intent intent = new Intent(referralScreen, InviteFriendsActivity.class);
            intent.putExtra("referLink", referralScreen.shareUri.toString());
            referralScreen.startActivity(intent);
            referralScreen.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } else {
            referralScreen.referLoadingDialog.dismiss();
            Toast.makeText(referralScreen, "Link not generated check your connections", Toast.LENGTH_SHORT).show();
        }

    }
}
