/*
 * Confirmation screen opened after a PayPal record is stored. It shows money from max_Checker
 * divided by 5 as a dollar amount and hands the done button to a RestartHomeClickListener. Back
 * presses do nothing while exitAllowed stays false.
 */
package com.ralnorex.growfy;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.rewards.RestartHomeClickListener;
import app.util.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.earnify.earnmoney.growfy.R;

public class r_s_u extends AppCompatActivity {
    /**
     * Starts as false, so back presses are ignored until something sets it to true.
     */
    public boolean exitAllowed = false;

    @Override
    public void onBackPressed() {
        if (exitAllowed) {
          super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Status bar color change
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.r_s_u);

        TextView usd = findViewById(R.id.r);

        SharedPreferences max_check = getSharedPreferences("max_Checker", MODE_PRIVATE);
        // Uses the same key and integer division as p_R, so 23 shows as 4 on both screens; the
        // success listener does not change money.
        int money =max_check.getInt("money",0)/5;
        usd.setText(PrefsHelper.newBuilder("USD Withdrawal $").append(money).toString());

        Button confirm = findViewById(R.id.done);
        // The listener gets this activity, so leaving the screen depends on it rather than on
        // back.
        confirm.setOnClickListener(new RestartHomeClickListener(this));

    }

}
