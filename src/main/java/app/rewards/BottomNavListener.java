/*
 * Routes bottom-navigation taps on MainActivity. The survey item shows the activity's
 * cancelableDialog, builds Pollfish parameters with seven handlers that each receive this
 * listener, then initializes and shows Pollfish. The more item inflates bottom_sheet_more, wires a
 * listener to each of its nine rows and shows it in a BottomSheetDialog. The return value tells
 * the view whether to mark the tapped item as selected.
 */
package app.rewards;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import com.earnify.earnmoney.growfy.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pollfish.constants.Position;
import com.pollfish.main.PollFish;
import com.ralnorex.growfy.MainActivity;

public class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener{

    /**
     * The MainActivity used for the dialog, resources and starting screens; the Pollfish handlers
     * reach it through this listener.
     */
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    // Home keeps RewardFragment on screen; survey starts a Pollfish survey; more opens the sheet of the other screens
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.survey) {
            activity.cancelableDialog.show();
            // The key comes from the PollfishApiKey string resource, and each handler is given
            // this listener rather than the activity.
            PollFish.ParamsBuilder params = new PollFish.ParamsBuilder(activity.getString(R.string.PollfishApiKey))
                    .indicatorPadding(50)
                    .indicatorPosition(Position.MIDDLE_RIGHT)
                    .releaseMode(true)
                    .rewardMode(true)
                    .pollfishClosedListener(new PollfishClosedHandler(this))
                    .pollfishCompletedSurveyListener(new SurveyCompletedListener(this))
                    .pollfishOpenedListener(new SurveyOpenedListener(this))
                    .pollfishReceivedSurveyListener(new SurveyReceivedListener(this))
                    .pollfishSurveyNotAvailableListener(new SurveyNotAvailableListener(this))
                    .pollfishUserNotEligibleListener(new SurveyNotEligibleListener(this))
                    .pollfishUserRejectedSurveyListener(new SurveyRejectedListener(this))
                    .build();
            PollFish.initWith(activity, params);
            PollFish.show();
            // Returning false leaves the selected item unchanged.
            return false;
        }
        if (item.getItemId() == R.id.more) {
            // A new sheet is built on every tap of more, and the row listeners below are bound to
            // this instance.
            BottomSheetDialog sheet = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
            View view = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_more, null);
            view.findViewById(R.id.more_user_info).setOnClickListener(new UserInfoClickListener(activity));
            // Rows that get the sheet can dismiss it; user info, invite and sign-in receive only
            // the activity.
            view.findViewById(R.id.more_app_info).setOnClickListener(new AppInfoClickListener(activity, sheet));
            view.findViewById(R.id.more_privacy).setOnClickListener(new PrivacyPolicyClickListener(activity, sheet));
            view.findViewById(R.id.more_redeem).setOnClickListener(new RedeemClickListener(activity, sheet));
            view.findViewById(R.id.more_email).setOnClickListener(new EmailFeedbackClickListener(activity, sheet));
            view.findViewById(R.id.more_rate).setOnClickListener(new FeedbackDialogClickListener(activity, sheet));
            view.findViewById(R.id.more_invite).setOnClickListener(new InviteClickListener(activity));
            view.findViewById(R.id.more_sign_in).setOnClickListener(new OnboardingOpener(activity));
            view.findViewById(R.id.more_close).setOnClickListener(new DismissClickListener(activity, sheet));
            sheet.setContentView(view);
            sheet.show();
            return false;
        }
        // Any other item returns true and is shown as selected.
        return true;
    }
}
