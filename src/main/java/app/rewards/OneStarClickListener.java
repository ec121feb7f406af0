/*
 * Shows a one-star rating. A tap marks the shared flag, fills the first star, empties the other
 * four and reveals the feedback field, rating layout and submit button.
 */
package app.rewards;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.earnify.earnmoney.growfy.R;

public final class OneStarClickListener implements View.OnClickListener {

    /**
     * A holder the caller passes in; only index 0 is written here, and it is set to true on every
     * tap.
     */
    public final boolean[] starSelected;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final EditText feedbackText;
    public final RelativeLayout ratingLayout;
    public final ImageView submitButton;

    public OneStarClickListener(boolean[] selected, ImageView first, ImageView second, ImageView third, ImageView fourth, ImageView fifth, EditText feedback, RelativeLayout layout, ImageView submit) {
        starSelected = selected;
        star1 = first;
        star2 = second;
        star3 = third;
        star4 = fourth;
        star5 = fifth;
        feedbackText = feedback;
        ratingLayout = layout;
        submitButton = submit;
    }

    @Override
    public void onClick(View view) {
        starSelected[0] = true;

        // ic_star marks a chosen star and ic_white_star an unchosen one; all five are reset on
        // each tap, so choosing one star after a higher rating clears the rest.
        star1.setImageResource(R.drawable.ic_star);
        star2.setImageResource(R.drawable.ic_white_star);
        star3.setImageResource(R.drawable.ic_white_star);
        star4.setImageResource(R.drawable.ic_white_star);
        star5.setImageResource(R.drawable.ic_white_star);
        // Visibility is only ever set to VISIBLE here, so these inputs stay shown across later
        // star taps.
        feedbackText.setVisibility(View.VISIBLE);
        ratingLayout.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);

    }
}
