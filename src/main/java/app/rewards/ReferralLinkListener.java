/*
 * Receives the result of shortening a referral link for the FriendsCommission screen. On success
 * it stores the short link in shareUri when one is returned, closes the loading dialog and starts
 * InviteFriendsActivity with shareUri as the referLink string extra. On failure it closes the
 * dialog and shows a short toast.
 */
package app.rewards;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.InviteFriendsActivity;
import com.ralnorex.growfy.FriendsCommission;

// Opens the invite screen once the referral link has been built
public class ReferralLinkListener implements OnCompleteListener<ShortDynamicLink> {

    public final FriendsCommission referralScreen;

    public ReferralLinkListener(FriendsCommission earnings) {
        referralScreen = earnings;
    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {

        if (task.isSuccessful()) {

            // A successful task with a null result leaves shareUri at whatever it already held,
            // and that value is used for the extra.
            if (task.getResult() != null) {
                referralScreen.shareUri = task.getResult().getShortLink();
            }

            // The loading dialog is dismissed on both branches, so it never stays up once the task
            // completes.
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
