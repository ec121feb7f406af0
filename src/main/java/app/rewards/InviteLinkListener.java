/*
 * Receives the result of building a short invite link. On success it opens InviteFriendsActivity
 * with the link as the referLink extra; on failure it shows a toast. Both outcomes close
 * activity.lockedDialog.
 */
package app.rewards;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import com.ralnorex.growfy.InviteFriendsActivity;
import com.ralnorex.growfy.MainActivity;

public class InviteLinkListener implements OnCompleteListener<ShortDynamicLink> {

    public final MainActivity activity;
    /**
     * Array shared with the caller. Slot 0 holds the link, and a returned short link replaces it.
     */
    public final Uri[] links;

    public InviteLinkListener(MainActivity activity, Uri[] links) {

        this.activity = activity;
        this.links = links;

    }

    @Override
    public void onComplete(Task<ShortDynamicLink> task) {

        if(task.isSuccessful()) {

            if (task.getResult() != null) {

                links[0] = task.getResult().getShortLink();

            }

            activity.lockedDialog.dismiss();

            Intent intent = new Intent(activity, InviteFriendsActivity.class);
            // When the result is null, whatever the caller left in links[0] is sent, so that slot
            // must not be null then.
            intent.putExtra("referLink", links[0].toString());
            activity.startActivity(intent);

        } else {

            activity.lockedDialog.dismiss();
            Toast.makeText(activity, "Link not generated check your connections", Toast.LENGTH_SHORT).show();

        }

    }

}
