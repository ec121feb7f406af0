package app.rewards2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.util.PrefsHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.OnBoardingScreenActivity2;

/** Builds a referral deep link, or opens onboarding when no user is signed in. */
public class ReferralShareClickListener implements View.OnClickListener {

    public final RewardFragment fragment;

    public ReferralShareClickListener(RewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.userId != null) {
            final Uri[] longLink = new Uri[1];
            fragment.dialogA.show();

            c.b.b.p.a_2.a_3 builder =
                    c.b.b.p.b_2.c().a();

            builder.d(Uri.parse(PrefsHelper.newBuilder("https://play.google.com/store/apps/details?idcom.example.rewards?invitedby=")
                    .append(fragment.userId).toString()));
            builder.c("invite.example");
            c.b.b.b_2.c();
            Bundle bundle = new Bundle();
            c.b.b.b_2 firebaseApp = c.b.b.b_2.c();
            firebaseApp.a();
            bundle.putString("apn", firebaseApp.a.getPackageName());
            builder.c_4.putAll(bundle);

            c.b.b.p.a_2 linkObj = builder.a();
            Log.i("main", PrefsHelper.newBuilder("Long link").append(linkObj.a()).toString());

            String linkStr = "https://" +
                    "invite.example" +
                    "/?link=http://play.google.com/store/apps/details?id=" +
                    "com.example.rewards" +
                    "?" +
                    FirebaseAuth.getInstance().f.o() +
                    "&apn=" +
                    fragment.getActivity().getPackageName() +
                    "&st=" +
                    "RewardApp" +
                    "&sd=Reward Coins 5000&si=";

            c.b.b.p.a_2.a_3 builder1 =
                    c.b.b.p.b_2.c().a();

            builder1.e(Uri.parse(linkStr));

            builder1.b().b(new InviteLinkCompleteListener(fragment, longLink));

        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), OnBoardingScreenActivity2.class));
        }
    }
}
