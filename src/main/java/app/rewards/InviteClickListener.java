package app.rewards;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.MainActivity;
import com.ralnorex.growfy.OnBoardingScreenActivity2;

public class InviteClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;

    public InviteClickListener(MainActivity activity) {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view) {

        if (mainActivity.userId == null) {
            mainActivity.startActivity(new Intent(mainActivity, OnBoardingScreenActivity2.class));
        } else {
            Uri[] shortLink = new Uri[1];
            mainActivity.lockedDialog.show();

            c.b.b.p.a_2.a_3 shareLinkBuilder = c.b.b.p.b_2.c().a();
            Uri link = Uri.parse("https://play.google.com/store/apps/details?id" + "com.example.sampleapp" + "?invitedby=" + mainActivity.userId);
            shareLinkBuilder.d(link);
            shareLinkBuilder.c("sampleapp.example");
            c.b.b.b_2.c();
            // Android parameters of the link: the app's package name
            Bundle androidParameters = new Bundle();
            c.b.b.b_2 app = c.b.b.b_2.c();
            app.a();
            androidParameters.putString("apn", app.a.getPackageName());
            shareLinkBuilder.c_4.putAll(androidParameters);
            c.b.b.p.a_2 dynamicLink = shareLinkBuilder.a();
            Log.i("main", "Long link" + dynamicLink.a());

            String s = "https://sampleapp.example/?link=http://play.google.com/store/apps/details?id=com.example.sampleapp?" +
                    FirebaseAuth.getInstance().f.o() +
                    "&apn=" +
                    mainActivity.getPackageName() +
                    "&st=" +
                    "SampleApp" +
                    "&sd=" +
                    "Reward Coins 5000" +
                    "&si=";

            c.b.b.p.a_2.a_3 shareLinkBuilder2 = c.b.b.p.b_2.c().a();
            Uri link2 = Uri.parse(s);
            shareLinkBuilder2.e(link2);

            shareLinkBuilder2.b().b(new InviteLinkListener(mainActivity, shortLink));

        }
    }
}
