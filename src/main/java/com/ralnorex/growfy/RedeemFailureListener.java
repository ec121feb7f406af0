package com.ralnorex.growfy;

import android.app.Dialog;
import android.widget.Toast;

import c.b.a.a.g.b_2;

public class RedeemFailureListener implements b_2 {
    public final Dialog dialog;
    public final RedeemClickListener clickListener;

    public RedeemFailureListener(RedeemClickListener clickListener, Dialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void a(Exception e) {
        dialog.dismiss();
        Toast.makeText(clickListener.activity, "Failed", Toast.LENGTH_SHORT).show();
    }
}
