/*
 * Replaces one bottom sheet with a new feedback sheet. A tap inflates the experience layout and
 * gives each star, the close icon and the submit button its own listener. It then shows the new
 * sheet and only afterwards dismisses the sheet passed in. The one-to-three star listeners receive
 * the feedback field, rating layout and submit button, while the four- and five-star listeners
 * receive the new dialog instead.
 */
package app.rewards;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;

public class FeedbackDialogClickListener implements View.OnClickListener {

    public final MainActivity mainActivity;
    public final BottomSheetDialog dialog;

    public FeedbackDialogClickListener(MainActivity activity, BottomSheetDialog bottomSheet) {
        mainActivity = activity;
        dialog = bottomSheet;
    }

    @Override
    public void onClick(View view) {
        // A fresh dialog is built on every tap, so each open starts from an unrated layout.
        BottomSheetDialog dialogR = new BottomSheetDialog(mainActivity, R.style.BottomSheetDialogTheme);
        View bottomSheetReward = LayoutInflater.from(mainActivity).inflate(R.layout.experience, (ScrollView) mainActivity.findViewById(R.id.b));

        ImageView submitButton = bottomSheetReward.findViewById(R.id.submit);
        RelativeLayout ratingLayout = bottomSheetReward.findViewById(R.id.relativeLayout);
        EditText feedbackText = bottomSheetReward.findViewById(R.id.feedback);
        ImageView star1 = bottomSheetReward.findViewById(R.id.star1);
        ImageView star2 = bottomSheetReward.findViewById(R.id.star2);
        ImageView star3 = bottomSheetReward.findViewById(R.id.star3);
        ImageView star4 = bottomSheetReward.findViewById(R.id.star4);
        ImageView star5 = bottomSheetReward.findViewById(R.id.star5);
        // The close icon dismisses the new sheet dialogR, not the sheet this listener holds.
        bottomSheetReward.findViewById(R.id.close).setOnClickListener(new DismissDialogListener(mainActivity, dialogR));

        star1.setOnClickListener(new OneStarClickListener2(mainActivity, star1, star2, star3, star4, star5, feedbackText, ratingLayout, submitButton));
        star2.setOnClickListener(new TwoStarClickListener2(mainActivity, star1, star2, star3, star4, star5, feedbackText, ratingLayout, submitButton));
        star3.setOnClickListener(new ThreeStarClickListener2(mainActivity, star1, star2, star3, star4, star5, feedbackText, ratingLayout, submitButton));
        // Four and five stars are given the dialog in place of the rating layout and submit button
        // that the lower stars receive.
        star4.setOnClickListener(new RateHideReviewListener(mainActivity, star1, star2, star3, star4, star5, feedbackText, dialogR));
        star5.setOnClickListener(new RateShowReviewListener(mainActivity, star1, star2, star3, star4, star5, feedbackText, dialogR));
        submitButton.setOnClickListener(new FeedbackClickListener(mainActivity, dialogR, feedbackText));

        dialogR.setContentView(bottomSheetReward);
        dialogR.show();
        // The old sheet is closed only after the new one is shown, so the swap leaves no moment
        // with neither sheet on screen.
        dialog.dismiss();

    }
}
