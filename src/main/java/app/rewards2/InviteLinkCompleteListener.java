/*
 * Completes creation of a short dynamic invite link. On success, it stores the link in the
 * caller's one-element array, closes the fragment's loading dialog and opens InviteFriendsActivity
 * with the link as the "referLink" extra. On failure, it closes the dialog and shows a short toast
 * asking the user to check the connection.
 */
package app.rewards2;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralnorex.growfy.InviteFriendsActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class InviteLinkCompleteListener implements OnCompleteListener<ShortDynamicLink> {

    private final RewardFragment fragment;
    /**
     * One-element array shared with the code that created this listener, so a link written here is
     * also visible there.
     */
    private final Uri[] shortLink;

    public InviteLinkCompleteListener(RewardFragment fragment, Uri[] shortLink) {
        this.fragment = fragment;
        this.shortLink = shortLink;
    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {
        if (task.isSuccessful()) {
            if (task.getResult() != null) {
                // If the task succeeded but has no result, shortLink[0] keeps whatever value the
                // caller had put there.
                shortLink[0] = task.getResult().getShortLink();
            }
            fragment.loadingDialog.dismiss();
            Intent intent = new Intent(fragment.getActivity(), InviteFriendsActivity.class);
            intent.putExtra("referLink", shortLink[0].toString());
            fragment.startActivity(intent);
        } else {
            fragment.loadingDialog.dismiss();
            Toast.makeText(fragment.getActivity(), "Link not generated check your connection", Toast.LENGTH_SHORT).show();
        }
    }
}
