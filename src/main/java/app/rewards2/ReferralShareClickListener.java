/*
 * Click handler for sharing an invite. When the fragment has a user id, it shows the loading
 * dialog, builds a long dynamic link and logs it, then puts together a long-link string and asks
 * Firebase Dynamic Links to shorten it, handing the asynchronous result to
 * InviteLinkCompleteListener. Without a user id it opens OnBoardingScreenActivity2 instead.
 */
package app.rewards2;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import app.util.PrefsHelper;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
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
            // A one-element array used as a mutable holder, shared with
            // InviteLinkCompleteListener, which receives it before the short link exists.
            final Uri[] shortLink = new Uri[1];
            // Shown here; nothing in this method dismisses it.
            fragment.loadingDialog.show();

            DynamicLink.Builder builder =
                    FirebaseDynamicLinks.getInstance().createDynamicLink();

            // The fragment's userId is appended to the end of the base link text.
            builder.setLink(Uri.parse(PrefsHelper.newBuilder("https://play.google.com/store/apps/details?idcom.example.rewards?invitedby=")
                    .append(fragment.userId).toString()));
            builder.setDynamicLinkDomain("invite.example");
            builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder().build());

            // This first link is only written to the log; the short link below is built from a
            // different string.
            DynamicLink dynamicLink = builder.buildDynamicLink();
            Log.i("main", PrefsHelper.newBuilder("Long link").append(dynamicLink.getUri()).toString());

            // The id in this string comes from FirebaseAuth's current user rather than
            // fragment.userId; it is followed by the apn query parameter (the package name), then
            // st, sd and an empty si.
            String longLink = "https://" +
                    "invite.example" +
                    "/?link=http://play.google.com/store/apps/details?id=" +
                    "com.example.rewards" +
                    "?" +
                    FirebaseAuth.getInstance().getCurrentUser().getUid() +
                    "&apn=" +
                    fragment.getActivity().getPackageName() +
                    "&st=" +
                    "RewardApp" +
                    "&sd=Reward Coins 5000&si=";

            DynamicLink.Builder shortLinkBuilder =
                    FirebaseDynamicLinks.getInstance().createDynamicLink();

            shortLinkBuilder.setLongLink(Uri.parse(longLink));

            // Shortening runs asynchronously, so onClick returns before the link is ready.
            shortLinkBuilder.buildShortDynamicLink().addOnCompleteListener(new InviteLinkCompleteListener(fragment, shortLink));

        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), OnBoardingScreenActivity2.class));
        }
    }
}
