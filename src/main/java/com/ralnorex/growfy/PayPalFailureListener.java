/*
 * Handles a failed PayPal record write to the Firebase database. It closes the progress dialog
 * opened by the submit click and shows a short "Failed" toast on the form activity.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public class PayPalFailureListener implements OnFailureListener {

    /**
     * Used only to reach the form activity, which serves as the toast's context.
     */
    public final PayPalSubmitClickListener listener;
    public final Dialog dialog;

    public PayPalFailureListener(PayPalSubmitClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Exception e) {
        dialog.dismiss();
        Toast.makeText(listener.activity, "Failed", Toast.LENGTH_SHORT).show();
    }

}
