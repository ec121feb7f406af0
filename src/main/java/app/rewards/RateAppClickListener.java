/*
 * Handles the top rating choice. It saves the rated flag, sets the shared rating flag to false,
 * fills all five stars, shows the feedback field, closes the dialog and opens the app's store
 * listing. Because element 0 of ratingState becomes false, any code reading the same array later
 * sees false. FeedbackSubmitListener, if given this array, would then take its store branch.
 */
package app.rewards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.earnify.earnmoney.growfy.R;

public final class RateAppClickListener implements View.OnClickListener {
    public final Context context;
    public final boolean[] ratingState;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final EditText feedbackField;
    public final BottomSheetDialog dialog;

    public RateAppClickListener(Context context, boolean[] ratingState, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, EditText feedbackField, BottomSheetDialog dialog) {
        this.context = context;
        this.ratingState = ratingState;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.feedbackField = feedbackField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The preference is applied first, so it is recorded even if both store launches fail.
        SharedPreferences preferences2 = context.getSharedPreferences("isRated", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences2.edit();
        editor.putBoolean("rate", true);
        editor.apply();

        // Writes into the shared array, not a copy, so every holder of this array reference sees
        // the change.
        ratingState[0] = false;
        star1.setImageResource(R.drawable.ic_star);
        star2.setImageResource(R.drawable.ic_star);
        star3.setImageResource(R.drawable.ic_star);
        star4.setImageResource(R.drawable.ic_star);
        star5.setImageResource(R.drawable.ic_star);
        feedbackField.setVisibility(View.VISIBLE);
        dialog.dismiss();

        String packageName = context.getPackageName();
        try {
            // The market: URI needs an installed store app. On ActivityNotFoundException, the web
            // listing for the same package id is opened instead. That fallback launch is not
            // caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e1) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
