/*
 * Handles the rate-now choice. It stores rate=true in the isRated preferences, clears the shared
 * star flag and shows four filled stars with the feedback field hidden. It then closes the dialog
 * and opens the app's store listing, trying the market scheme first and falling back to the Play
 * Store web page when no activity can handle it.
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

public final class RateNowClickListener implements View.OnClickListener {

    public final Context context;
    public final boolean[] starSelected;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final EditText feedbackText;
    public final BottomSheetDialog dialog;

    public RateNowClickListener(Context appContext, boolean[] selected, ImageView first, ImageView second, ImageView third, ImageView fourth, ImageView fifth, EditText feedback, BottomSheetDialog bottomSheet) {
        context = appContext;
        starSelected = selected;
        star1 = first;
        star2 = second;
        star3 = third;
        star4 = fourth;
        star5 = fifth;
        feedbackText = feedback;
        dialog = bottomSheet;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("isRated", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written with apply(), so the flag is saved in the background while the store opens.
        editor.putBoolean("rate", true);
        editor.apply();

        // Clearing index 0 reverses the mark that the one-to-three star listeners set to true.
        starSelected[0] = false;
        star1.setImageResource(R.drawable.ic_star);
        star2.setImageResource(R.drawable.ic_star);
        star3.setImageResource(R.drawable.ic_star);
        star4.setImageResource(R.drawable.ic_star);
        star5.setImageResource(R.drawable.ic_white_star);
        feedbackText.setVisibility(View.GONE);
        dialog.dismiss();
        // The package name comes from the context, so the listing follows the installed
        // application id.
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

}
