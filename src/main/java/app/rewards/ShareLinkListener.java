package app.rewards;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import c.b.b.p.d_2;

import com.ralnorex.growfy.FriendsCommission;

public class ShareLinkListener implements OnCompleteListener<d_2> {

    public final FriendsCommission commission;

    public ShareLinkListener(FriendsCommission commission) {

        this.commission = commission;

    }

    @Override
    public void onComplete(Task<d_2> task) {

        if(task.i()) {

            if (task.f() != null) {

                task.f().c();

            }

            commission.referLoadingDialog.dismiss();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, commission.shareLink);
            commission.startActivity(Intent.createChooser(sharingIntent, "Share Via: "));


        } else {

            commission.referLoadingDialog.dismiss();
            Toast.makeText(commission, "Link not generated check your connections", Toast.LENGTH_SHORT).show();

        }

    }
    
}
