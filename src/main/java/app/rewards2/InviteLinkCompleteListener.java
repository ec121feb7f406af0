package app.rewards2;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.ralnorex.growfy.InviteFriendsActivity;
import c.b.a.a.g.a_2;
import c.b.a.a.g.e_2;
import c.b.b.p.d_2;

public class InviteLinkCompleteListener implements a_2<d_2> {

    private final RewardFragment fragment;
    private final Uri[] uris;

    public InviteLinkCompleteListener(RewardFragment fragment, Uri[] uris) {
        this.fragment = fragment;
        this.uris = uris;
    }

    @Override
    public void a(e_2<d_2> task) {
        if (task.i()) {
            if (task.f() != null) {
                uris[0] = task.f().c();
            }
            fragment.dialogA.dismiss();
            Intent intent = new Intent(fragment.getActivity(), InviteFriendsActivity.class);
            intent.putExtra("referLink", uris[0].toString());
            fragment.startActivity(intent);
        } else {
            fragment.dialogA.dismiss();
            Toast.makeText(fragment.getActivity(), "Link not generated check your connection", Toast.LENGTH_SHORT).show();
        }
    }
}
