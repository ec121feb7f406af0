/*
 * Handles the submit tap on the Google Pay redeem form held by g_p_r. It shows a progress dialog,
 * then checks the four fields in turn and either flags the first empty one or pushes a GooglePay
 * record to the GooglePay node of the Realtime Database. The record joins the form's values with
 * the submit time and with the date and time kept in the date_time preferences. The write's
 * outcome goes to SubmitSuccessListener or SubmitFailureListener, and both receive this listener
 * and the open dialog.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Model.GooglePay;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GooglePaySubmitClickListener implements View.OnClickListener {

    public final g_p_r activity;

    public GooglePaySubmitClickListener(g_p_r activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        // The dialog is shown before validation, so each failing branch below must dismiss it; on
        // the valid path it stays open and is handed to the result listeners.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.pl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();

        SharedPreferences prefs = activity.getSharedPreferences("date_time",
                Context.MODE_PRIVATE);
        // Both default to an empty string when nothing was stored, and are then saved as empty.
        String date = prefs.getString("date", "");
        String time = prefs.getString("time", "");

        String name = activity.nameField.getText().toString();
        String number = activity.numberField.getText().toString();
        String upi = activity.upiField.getText().toString();
        String country = activity.countryField.getText().toString();

        // Only the first empty field gets the error, in the order name, number, UPI id, country; a
        // field holding only spaces is not empty and passes.
        if (name.isEmpty()) {
            activity.nameField.setError("Required");
            activity.nameField.requestFocus();
            dialog.dismiss();
        } else if (number.isEmpty()) {
            activity.numberField.setError("Required");
            activity.numberField.requestFocus();
            dialog.dismiss();
        } else if (upi.isEmpty()) {
            activity.upiField.setError("Required");
            activity.upiField.requestFocus();
            dialog.dismiss();
        } else if (country.isEmpty()) {
            activity.countryField.setError("Required");
            activity.countryField.requestFocus();
            dialog.dismiss();
        } else {


            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
            String currentDat = sdf.format(c.getTime());

            String currentTi = new SimpleDateFormat(
                    "hh:mm a").format(c.getTime());

            GooglePay googlePay = new GooglePay();
            googlePay.setCountry(country);
            googlePay.setDate(currentDat);
            googlePay.setMethod("Google Pay");
            googlePay.setName(name);
            googlePay.setNumber(number);
            googlePay.setO_date(date);
            googlePay.setO_time(time);
            googlePay.setTime(currentTi);
            googlePay.setUpi(upi);


            // push() makes a new child key on each call, so every valid tap, repeats included,
            // adds a separate record.
            FirebaseDatabase.getInstance().getReference("GooglePay").push().setValue(googlePay).addOnSuccessListener(new SubmitSuccessListener(this, dialog)).addOnFailureListener(new SubmitFailureListener(this, dialog));
        }
    }
}
