package com.ralnorex.growfy;

import android.app.Dialog;
import android.widget.Toast;

import c.b.a.a.g.b_2;

public class SubmitFailureListener implements b_2 {

    public final GooglePaySubmitClickListener listener;
    public final Dialog dialog;

    public SubmitFailureListener(GooglePaySubmitClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void a(Exception e) {
        dialog.dismiss();
        Toast.makeText(listener.activity, "Failed", Toast.LENGTH_SHORT).show();
    }
}
