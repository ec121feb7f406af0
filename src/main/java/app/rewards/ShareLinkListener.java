/*
 * Receives the result of building a short referral link. On success it opens a share chooser with
 * plain text; on failure it shows a toast. Both outcomes close commission.referLoadingDialog.
 */
package app.rewards;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import com.ralnorex.growfy.FriendsCommission;

public class ShareLinkListener implements OnCompleteListener<ShortDynamicLink> {

    public final FriendsCommission commission;

    public ShareLinkListener(FriendsCommission commission) {

        this.commission = commission;

    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {

        if(task.isSuccessful()) {

            if (task.getResult() != null) {

                task.getResult().getShortLink();

            }

            commission.referLoadingDialog.dismiss();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The shared text is commission.shareLink, read when the task completes; the returned
            // short link is not stored here.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, commission.shareLink);
            // createChooser makes the system show its app picker every time instead of a
            // remembered default.
            commission.startActivity(Intent.createChooser(sharingIntent, "Share Via: "));


        } else {

            commission.referLoadingDialog.dismiss();
            Toast.makeText(commission, "Link not generated check your connections", Toast.LENGTH_SHORT).show();

        }

    }
    
}
