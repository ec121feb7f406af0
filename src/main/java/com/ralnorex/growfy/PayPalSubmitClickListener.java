/*
 * Handles the redeem button on the p_R form. It shows a progress dialog, reads the four text
 * fields and stops at the first empty one with a "Required" error. When all four are filled, it
 * builds a PayPal record holding the current date and time plus the date and time saved in the
 * date_time preferences, and pushes it under the PayPal node. The write result goes to
 * PayPalSuccessListener or PayPalFailureListener, and both get the same dialog so either one can
 * dismiss it.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Model.PayPal;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PayPalSubmitClickListener implements View.OnClickListener {
    /**
     * The form activity whose public edit texts are read; the result listeners also reach the
     * activity through this field.
     */
    public final p_R activity;

    public PayPalSubmitClickListener(p_R activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A new dialog is built on each click, so each submission owns the dialog instance that is
        // later handed to its result listeners.
        Dialog progressDialog = new Dialog(activity);
        progressDialog.setContentView(R.layout.pl);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back can still close the dialog while the write is pending, but that does not stop the
        // write; taps outside the dialog cannot close it.
        progressDialog.setCancelable(true);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.show();

        //saved date and time
        SharedPreferences dateTime_pref = activity.getSharedPreferences("date_time", Context.MODE_PRIVATE);

        // When nothing was saved under these keys, empty strings are stored, and the record then
        // carries a blank o_date and o_time.
        String currentSystemDate = dateTime_pref.getString("date", "");
        String currentSystemTime = dateTime_pref.getString("time", "");

        String name = activity.nameEditText.getText().toString();
        String pay_no = activity.numberEditText.getText().toString();
        String upi = activity.upiEditText.getText().toString();
        String country = activity.countryEditText.getText().toString();

        // Fields are checked in the order name, number, UPI, country; only the first empty one
        // gets the error and focus, and the dialog shown above is closed before returning. Text
        // made only of spaces is not empty and passes.
        if (name.isEmpty()){

            activity.nameEditText.setError("Required");
            activity.nameEditText.requestFocus();
            // Name is empty dismiss progress dialog
            progressDialog.dismiss();
            return;
        }
        else if (pay_no.isEmpty()){
            activity.numberEditText.setError("Required");
            activity.numberEditText.requestFocus();

            // PayPal number is empty dismiss progress dialog
            progressDialog.dismiss();

            return;
        }

        else if (upi.isEmpty()){
            activity.upiEditText.setError("Required");
            activity.upiEditText.requestFocus();

            // UPI is empty dismiss progress dialog
            progressDialog.dismiss();

            return;
        }
        else if (country.isEmpty()){
            activity.countryEditText.setError("Required");
            activity.countryEditText.requestFocus();

            // Country is empty dismiss progress dialog
            progressDialog.dismiss();

            return;
        }

        else {
            // One Calendar instance feeds both formats, so the date and time strings describe the
            // same moment in the device's default locale and time zone.
            Calendar calForDate = Calendar.getInstance();
            SimpleDateFormat currentDate = new SimpleDateFormat("MMM dd, yyyy");
            String date = currentDate.format(calForDate.getTime());

            // A 12-hour clock with an AM/PM marker, so a record carries no 24-hour time.
            SimpleDateFormat currentTime = new SimpleDateFormat("hh:mm a");
            String time = currentTime.format(calForDate.getTime());



            PayPal paymentModal = new PayPal();

            paymentModal.setCountry(country);
            paymentModal.setDate(date);
            paymentModal.setMethod("PayPal");
            paymentModal.setName(name);
            // The number field is stored as the PayPal id, and the upi field is stored as the
            // email id further down.
            paymentModal.setpaypal_id(pay_no);
            paymentModal.setO_date(currentSystemDate);
            paymentModal.setO_time(currentSystemTime);
            paymentModal.setTime(time);
            paymentModal.setemail_id(upi);

            // push() creates a new child key under PayPal, so each valid click adds a separate
            // record.
            FirebaseDatabase.getInstance().getReference("PayPal").push().setValue(paymentModal).addOnSuccessListener(new PayPalSuccessListener(this,progressDialog)).addOnFailureListener(new PayPalFailureListener(this,progressDialog));
        }

    }

}
