/*
 * Starts an invite for the current user, or sends a user with no userId to the onboarding screen.
 * With an id, it shows the activity's lockedDialog and builds and logs a long dynamic link
 * carrying the user id as an invitedby parameter. It then assembles a second long link by hand and
 * asks Firebase Dynamic Links to shorten it. InviteLinkListener receives the activity and a
 * one-slot Uri array for the result.
 */
package app.rewards;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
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
            // A one-element array serves as a mutable holder that can be handed to the completion
            // listener.
            Uri[] shortLink = new Uri[1];
            mainActivity.lockedDialog.show();

            DynamicLink.Builder shareLinkBuilder = FirebaseDynamicLinks.getInstance().createDynamicLink();
            Uri link = Uri.parse("https://play.google.com/store/apps/details?id" + "com.example.sampleapp" + "?invitedby=" + mainActivity.userId);
            shareLinkBuilder.setLink(link);
            shareLinkBuilder.setDynamicLinkDomain("sampleapp.example");
            // Android parameters of the link: the app's package name
            shareLinkBuilder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());
            DynamicLink dynamicLink = shareLinkBuilder.buildDynamicLink();
            Log.i("main", "Long link" + dynamicLink.getUri());

            // Requires a signed-in Firebase user, because getCurrentUser() is dereferenced
            // directly; the uid here comes from FirebaseAuth, not from mainActivity.userId.
            String s = "https://sampleapp.example/?link=http://play.google.com/store/apps/details?id=com.example.sampleapp?" +
                    FirebaseAuth.getInstance().getCurrentUser().getUid() +
                    "&apn=" +
                    mainActivity.getPackageName() +
                    "&st=" +
                    "SampleApp" +
                    "&sd=" +
                    "Reward Coins 5000" +
                    "&si=";

            DynamicLink.Builder shareLinkBuilder2 = FirebaseDynamicLinks.getInstance().createDynamicLink();
            Uri link2 = Uri.parse(s);
            shareLinkBuilder2.setLongLink(link2);

            // Shortening runs asynchronously, so onClick returns before any short link exists.
            shareLinkBuilder2.buildShortDynamicLink().addOnCompleteListener(new InviteLinkListener(mainActivity, shortLink));

        }
    }
}
