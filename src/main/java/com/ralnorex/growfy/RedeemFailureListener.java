/*
 * Reacts to a failed Bank write by closing the progress dialog and showing a short "Failed" toast
 * on the form activity, which stays open with its input unchanged so the user can submit again.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

public class RedeemFailureListener implements OnFailureListener {
    public final Dialog dialog;
    public final RedeemClickListener clickListener;

    public RedeemFailureListener(RedeemClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(Exception e) {
        dialog.dismiss();
        Toast.makeText(clickListener.activity, "Failed", Toast.LENGTH_SHORT).show();
    }
}
