/*
 * Shows a redeem screen that shows the user's points, a points target with a matching money
 * reward, and progress toward that target. It also wires four payment-option rows and a redeem
 * button to listener objects. For a signed-in Firebase user, a value listener on that user's node
 * under "User" is attached and kept so onDestroy can remove it. Without a user, the values come
 * from the "UserInfo" and "max_Checker" preferences instead. If lifetime points pass the stored
 * target, the target, money and minimum values are raised and saved. The public fields are the
 * state shared with the listeners, each of which receives this activity.
 */
package com.ralnorex.growfy;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.rewards.RedeemTabClickListener;
import app.rewards.RedeemDataListener;
import app.rewards.PaypalSelectListener;
import app.rewards.BankSelectListener;
import app.rewards.PhonePeSelectListener;
import app.rewards.GooglePaySelectListener;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;

@SuppressLint({"SetTextI18n"})
public class Reedem extends AppCompatActivity {
    public TextView moneyT,pointT,minT,maxT,label1,label2,label3,label4;
    public LinearLayout pay, bank, phone, google;
    public Button redeemButton;
    public RelativeLayout row1Layout,row2Layout,row3Layout,row4Layout;
    public ProgressBar mProgressBar;
    public Animation anm;
    public boolean bonusUnlocked = false;
    public String statusText = "";
    public String uid;
    public int max_p = 0;
    public int max_m = 0;
    public int min_p = 0;
    public int total_coins;
    public int pending_coins;
    public boolean pending;
    public ValueEventListener userListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23, so the status bar styling is skipped
        // on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.reedem);
        anm = AnimationUtils.loadAnimation(this, R.anim.fade_transition_animation);
        moneyT = findViewById(R.id.money);
        pay = findViewById(R.id.paypal_l);
        bank = findViewById(R.id.bank_l);
        phone = findViewById(R.id.phone_pe_l);
        google = findViewById(R.id.google_pay_l);
        pointT = findViewById(R.id.points);
        redeemButton = findViewById(R.id.reedem);
        row1Layout = findViewById(R.id.r_1);
        row2Layout = findViewById(R.id.r_2);
        row3Layout = findViewById(R.id.r_3);
        row4Layout = findViewById(R.id.r_4);
        label1 = findViewById(R.id.t_1);
        label2 = findViewById(R.id.t_2);
        label3 = findViewById(R.id.t_3);
        label4 = findViewById(R.id.t_4);
        minT = findViewById(R.id.min);
        maxT = findViewById(R.id.max);
        mProgressBar = findViewById(R.id.progress_bar);

        // All four option rows share one Animation instance, so they fade in together.
        pay.setAnimation(anm);
        bank.setAnimation(anm);
        phone.setAnimation(anm);
        google.setAnimation(anm);

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            DatabaseReference userScoreRef = FirebaseDatabase.getInstance().getReference("User").child(uid);
            // addValueEventListener returns the listener it was given, and that reference is kept
            // so onDestroy can detach this exact listener.
            userListener = userScoreRef.addValueEventListener(new RedeemDataListener(this));
        }
        // Without a signed-in user the values come from local preferences
        if (uid == null) {
            SharedPreferences prefs_n = getSharedPreferences("UserInfo", MODE_PRIVATE);
            int coins = prefs_n.getInt("coin", 0);
            int life_time_pts = prefs_n.getInt("lifeTimeCoins", 0);

            SharedPreferences m_check = getSharedPreferences("max_Checker", MODE_PRIVATE);
            max_p = m_check.getInt("max_value", 0);
            max_m = m_check.getInt("money", 0);
            min_p = m_check.getInt("in_money", 0);

            // The pattern groups digits in threes, so 1234567 is shown as "1,234,567".
            DecimalFormat df = new DecimalFormat("#,##,###");
            moneyT.setText("$ " + max_m);
            maxT.setText(df.format(max_p) + " pts");
            mProgressBar.setMax(max_p);
            pointT.setText(df.format(coins) + " pts");
            minT.setText(df.format(life_time_pts) + " pts");
            int tmp = max_p;
            // Lifetime points passed the current target: raise the target and scale the rewards
            if (life_time_pts > tmp) {
                max_m = max_m * 5;
                min_p = min_p * 5;
                max_p = max_p + 300000;
                SharedPreferences.Editor editor = getSharedPreferences("max_Checker", MODE_PRIVATE).edit();
                editor.putInt("max_value", max_p);
                editor.putInt("money", max_m);
                editor.putInt("in_money", min_p);
                editor.apply();
                maxT.setText(df.format(max_p) + " pts");
                moneyT.setText("$ " + max_m);
                mProgressBar.setMax(max_p);
            }
            // bonusUnlocked is set only on this preferences path and depends on spendable coins,
            // not lifetime points.
            if (coins > 300000) bonusUnlocked = true;
            // Progress is set after any raise, so the bar is measured against the updated maximum.
            mProgressBar.setProgress(life_time_pts);
        }
        // Each listener receives this activity so it can read and change the public fields above.
        pay.setOnClickListener(new PaypalSelectListener(this));
        bank.setOnClickListener(new BankSelectListener(this));
        phone.setOnClickListener(new PhonePeSelectListener(this));
        google.setOnClickListener(new GooglePaySelectListener(this));
        redeemButton.setOnClickListener(new RedeemTabClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // userListener is assigned only when uid was set, so uid is non-null whenever this removal
        // runs.
        if (userListener != null) {
            FirebaseDatabase.getInstance().getReference("User").child(uid).removeEventListener(userListener);
        }
    }
}
