/*
 * Handles a rating choice in the rate bottom sheet that leaves the review box hidden. It records
 * in the isRated preferences that the user has rated and clears activity.isAdReady. It sets
 * ic_star on the first four star views and ic_white_star on the fifth, then closes the dialog and
 * opens the app's store listing. RateShowReviewListener does the same except for the fifth star
 * and the review box.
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
import com.ralnorex.growfy.MainActivity;

public class RateHideReviewListener implements View.OnClickListener {

    public final MainActivity activity;
    
    public final ImageView firstStar;
    public final ImageView secondStar;
    
    public final ImageView thirdStar;
    public final ImageView fourthStar;
    
    public final ImageView fifthStar;
    public final EditText reviewInput;

    
    public final BottomSheetDialog dialog;

    public RateHideReviewListener(MainActivity activity,
                                  ImageView firstStar,
                                  ImageView secondStar,
                                  ImageView thirdStar,
                                  ImageView fourthStar,
                                  ImageView fifthStar,
                                  EditText reviewInput,
                                  BottomSheetDialog dialog) {

        this.activity = activity;
        this.firstStar = firstStar;
        this.secondStar = secondStar;
        this.thirdStar = thirdStar;
        this.fourthStar = fourthStar;
        this.fifthStar = fifthStar;
        this.reviewInput = reviewInput;
        this.dialog = dialog;
        
    }

    @Override
    public void onClick(View view) {

        activity.isSigningIn = true;

        /* Saving the users rating status in shared preference */
        SharedPreferences sharedPreferences = activity.getSharedPreferences("isRated", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("rate", true);
        editor.apply();
        // With isAdReady false, a later FeedbackClickListener click skips the database write and
        // opens the store page instead.
        activity.isAdReady = false;
        
        firstStar.setImageResource(R.drawable.ic_star);
        secondStar.setImageResource(R.drawable.ic_star);
        thirdStar.setImageResource(R.drawable.ic_star);
        fourthStar.setImageResource(R.drawable.ic_star);
        fifthStar.setImageResource(R.drawable.ic_white_star);
        // GONE removes the review input from the layout instead of just hiding it, so it takes up
        // no space.
        reviewInput.setVisibility(View.GONE);
        dialog.dismiss();
        
        String packageName = activity.getPackageName();


        try {

            // The store app handles the market: URI. When none can, the catch opens the web
            // listing built from the same package name.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

        } catch (ActivityNotFoundException ignored) {

            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
            );

        }

    }

}
