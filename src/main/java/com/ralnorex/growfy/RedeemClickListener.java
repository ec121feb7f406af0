/*
 * Handles the redeem button on the b_r form. It shows a progress dialog, checks the five bank
 * fields, and on valid input builds a Bank record and pushes it under the "Bank" node of Firebase
 * Realtime Database. This listener and the dialog are handed to RedeemSuccessListener and
 * RedeemFailureListener, which dismiss the dialog when the write ends and reach the form through
 * the public activity field.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Model.Bank;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RedeemClickListener implements View.OnClickListener {
    /**
     * Form activity whose public EditText fields are read on each click; the result listeners use
     * its uid and use it as their context.
     */
    public final b_r activity;

    public RedeemClickListener(b_r activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A new dialog is built on every click and shown before validation, so each failing check
        // below has to dismiss it again.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.pl);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // The values stored under "date" and "time" in the date_time preferences; when absent they
        // default to empty strings and are saved that way as O_Date and O_Time.
        SharedPreferences dateTime = activity.getSharedPreferences("date_time", Context.MODE_PRIVATE);
        String O_Date = dateTime.getString("date","");
        String O_Time = dateTime.getString("time","");

        String inputName = activity.nameField.getText().toString();
        String inputNumber = activity.numberField.getText().toString();
        String inputIfsc = activity.ifscField.getText().toString();
        String inputCountry = activity.countryField.getText().toString();
        String inputBankName = activity.bankNameField.getText().toString();

        // Fields are checked in form order and only the first empty one gets the error and focus,
        // so with both name and IFSC empty only the name field is flagged.
        if (inputName.isEmpty()) {
            activity.nameField.setError("Required");
            activity.nameField.requestFocus();
            dialog.dismiss();
        } else if (inputNumber.isEmpty()) {
            activity.numberField.setError("Required");
            activity.numberField.requestFocus();
            dialog.dismiss();
        } else if (inputIfsc.isEmpty()) {
            activity.ifscField.setError("Required");
            activity.ifscField.requestFocus();
            dialog.dismiss();
        } else if (inputCountry.isEmpty()) {
            activity.countryField.setError("Required");
            activity.countryField.requestFocus();
            dialog.dismiss();
        } else if (inputBankName.isEmpty()) {
            activity.bankNameField.requestFocus();
            activity.bankNameField.setError("Required");
            dialog.dismiss();
        } else {

            Calendar c = Calendar.getInstance();
            // Submission timestamp in the device's default locale; for example, 21:05 formats as
            // "09:05 PM" with the hh:mm a pattern.
            String o_date = new SimpleDateFormat("MMM dd, yyyy").format(c.getTime());
            String o_time = new SimpleDateFormat("hh:mm a").format(c.getTime());

            Bank bank = new Bank();
            bank.setCountry(inputCountry);
            bank.setDate(o_date);
            bank.setMethod("Bank");
            bank.setName(inputName);
            bank.setNumber(inputNumber);
            bank.setO_date(O_Date);
            bank.setO_time(O_Time);
            bank.setTime(o_time);
            bank.setIfsc_code(inputIfsc);
            bank.setBank_name(inputBankName);

            // push() adds a child with a generated unique key, so each redemption is stored as a
            // separate record and never replaces an earlier one.
            FirebaseDatabase.getInstance().getReference("Bank").push().setValue(bank)
                .addOnSuccessListener(new RedeemSuccessListener(this, dialog)).addOnFailureListener(new RedeemFailureListener(this, dialog));
        }
    }
}
