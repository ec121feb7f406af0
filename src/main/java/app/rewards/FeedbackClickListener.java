/*
 * Handles the submit button of a feedback bottom sheet, taking one of two paths chosen by
 * activity.isAdReady. When the flag is true, the text in feedbackInput is pushed to the Feedbacks
 * node, and only on success is the user marked as having rated in the isRated preferences. When it
 * is false, the user is marked as rated at once and sent to the app's store listing. Both paths
 * close the dialog before doing anything else.
 */
package app.rewards;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.ralnorex.growfy.MainActivity;

import java.util.HashMap;

public class FeedbackClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final BottomSheetDialog dialog;
    public final EditText feedbackInput;

    public FeedbackClickListener(MainActivity activity, BottomSheetDialog dialog, EditText feedbackInput) {

        this.activity = activity;
        this.dialog = dialog;
        this.feedbackInput = feedbackInput;

    }

    @Override
    public void onClick(View view) {

        // RateHideReviewListener and RateShowReviewListener both set isAdReady to false, so after
        // either of them runs, this click takes the store branch.
        if (activity.isAdReady) {

            dialog.dismiss();

            String feedback = feedbackInput.getText().toString();

            // push() creates a new child with a generated key, so each submission is stored
            // separately instead of overwriting an earlier one.
            DatabaseReference feedbackRef = FirebaseDatabase.getInstance()
                .getReference("Feedbacks")
                .push();

            /* Saving the Feedback info to the database */
            HashMap<String, String> feedbackInfo = new HashMap<>();
            // The text is stored exactly as typed; an empty input is saved as an empty string.
            feedbackInfo.put("user_review", feedback);

            feedbackRef
                    .setValue(feedbackInfo)
                    .addOnSuccessListener(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object o) {


                            activity.isSigningIn = true;

                            /* Saving the users rating status in shared preference */
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("isRated", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("rate", true);
                            editor.apply();

                            Toast.makeText(activity, "Feedback Submitted", Toast.LENGTH_SHORT).show();

                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {

                            dialog.dismiss();

                            Toast.makeText(activity, "Feedback Not Submitted", Toast.LENGTH_SHORT).show();

                        }
                    });

        } else {

            activity.isSigningIn = true;

            dialog.dismiss();

            /* Saving the users rating status in shared preference */
            SharedPreferences sharedPreferences = activity.getSharedPreferences("isRated", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("rate", true);
            editor.apply();

            String packageName = activity.getPackageName();

            try {

                // An installed store app handles the market: URI. When no activity can handle it,
                // ActivityNotFoundException sends the user to the store's web page instead, and a
                // failure there is not caught.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));

            } catch (ActivityNotFoundException ignored) {

                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                );

            }

        }

    }

}
