/*
 * Handles the submit tap on a rating bottom sheet and branches on element 0 of a one-element flag
 * array. When the flag is true, it writes the typed text under a new push key in the Feedbacks
 * node. Once that write succeeds, it records the rated flag in preferences. When the flag is
 * false, it records the flag at once and opens the app's store listing. The array reference is
 * kept rather than its value, so a write to element 0 made elsewhere before the tap decides the
 * branch.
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

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackSubmitListener implements View.OnClickListener {
    /**
     * One-element array used as a mutable flag. Element 0 is read on every click, so changes made
     * after construction still take effect.
     */
    public final boolean[] hasFeedback;
    public final BottomSheetDialog dialog;
    public final EditText feedbackText;
    public final Context context;

    public FeedbackSubmitListener(boolean[] hasFeedback, BottomSheetDialog dialog, EditText feedbackText, Context context) {
        this.hasFeedback = hasFeedback;
        this.dialog = dialog;
        this.feedbackText = feedbackText;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // True sends a text review to the database. False skips the review and sends the user to
        // the store listing.
        if (hasFeedback[0]) {
            dialog.dismiss();
            String review = feedbackText.getText().toString();

            // push() creates a fresh child key on each call, so repeated submits add separate
            // entries rather than overwriting one.
            DatabaseReference feedback = FirebaseDatabase.getInstance()
                    .getReference("Feedbacks")
                    .push();

            Map<String, Object> reviewMap = new HashMap<>();
            // The review goes under the single field user_review. An empty text box still produces
            // an entry holding an empty string.
            reviewMap.put("user_review", review);

            feedback.setValue(reviewMap)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // The rate flag is saved only after the database write succeeds, so a
                            // failed write leaves the isRated preferences unchanged.
                            SharedPreferences preferences = context.getSharedPreferences("isRated", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("rate", true);
                            editor.apply();
                            Toast.makeText(context, "Feedback Submitted", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Failure path: a toast is shown and no preference is written.
                            dialog.dismiss();
                            Toast.makeText(context, "Feedback Not Submitted", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Store path: the rate flag is applied before the launch, so it is recorded even if no
            // store page can be opened.
            dialog.dismiss();
            SharedPreferences preferences2 = context.getSharedPreferences("isRated", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences2.edit();
            editor.putBoolean("rate", true);
            editor.apply();

            String packageName = context.getPackageName();
            try {
                // The market: URI is tried first, since it is handled by an installed store app.
                // If no activity handles it, the web listing with the same package id is opened
                // instead. That second launch is not inside the try.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
