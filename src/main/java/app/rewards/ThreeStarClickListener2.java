/*
 * Handles a tap on the third star of a five-star rating row. It fills stars 1 to 3, clears stars 4
 * and 5, sets the activity's isAdReady flag, and reveals the feedback field, its layout and the
 * submit button.
 */
package app.rewards;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.MainActivity;

public class ThreeStarClickListener2 implements View.OnClickListener {
    public final ImageView submitButton;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final EditText feedbackField;
    public final RelativeLayout feedbackLayout;
    public final MainActivity activity;

    public ThreeStarClickListener2(MainActivity activity, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, EditText feedbackField, RelativeLayout feedbackLayout, ImageView submitButton) {
        this.activity = activity;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.feedbackField = feedbackField;
        this.feedbackLayout = feedbackLayout;
        this.submitButton = submitButton;
    }

    @Override
    public void onClick(View view) {
        // isAdReady is set to true on each tap, before the star images change.
        activity.isAdReady = true;
        // Every star is set explicitly. Coming down from four or five stars clears the upper ones,
        // and coming up from one or two fills the middle ones.
        star1.setImageResource(R.drawable.ic_star);
        star2.setImageResource(R.drawable.ic_star);
        star3.setImageResource(R.drawable.ic_star);
        star4.setImageResource(R.drawable.ic_white_star);
        star5.setImageResource(R.drawable.ic_white_star);
        // The feedback controls are only made visible here and never hidden again, so repeat taps
        // leave them shown.
        feedbackField.setVisibility(View.VISIBLE);
        feedbackLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }
}
