/*
 * Redeem screen where the user enters name, number, UPI and country, then submits through a
 * GooglePaySubmitClickListener that holds this activity. On creation it shows the withdrawable
 * rupee amount read from local preferences. For a signed-in user it also attaches a live listener
 * to the user's database node, which caches referral status in public fields. Between onStart and
 * onStop a NetworkMonitor shows a blocking loading dialog while the connection is down. onDestroy
 * detaches the database listener.
 */
package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import app.rewards.ConnectionListener;
import app.rewards.NetworkMonitor;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;

public class g_p_r extends AppCompatActivity {

    /**
     * Public so the click handler, which receives this activity, can reach the entered values.
     */
    public EditText nameField,numberField,upiField,countryField;
    public String referrer,userId;
    /**
     * isOnline starts true, so the first callback only reacts when it reports the connection as
     * lost.
     */
    public boolean isReferred,isOnline=true;
    public NetworkMonitor connectivityMonitor;
    public Button redeemButton;
    public Dialog loadingDialog;
    public DatabaseReference userReference;
    public ValueEventListener userListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }


        setContentView(R.layout.g_p_r);

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.nc_l);
        // Neither back nor an outside touch closes it; only the connectivity callback dismisses it
        // once the connection returns.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        connectivityMonitor = new NetworkMonitor();

        TextView rupees = findViewById(R.id.rupees);
        SharedPreferences sharedPreferences = getSharedPreferences("max_Checker",MODE_PRIVATE);
        int withdrawable_money = sharedPreferences.getInt("in_money",0);
        // Integer division truncates: 23 stored gives ₹ 4, and a missing "in_money" key gives ₹ 0.
        int withdrawable_inr = withdrawable_money/5;
        rupees.setText(new StringBuilder("₹ ").append(withdrawable_inr).toString());

        redeemButton = findViewById(R.id.reedem);
        nameField = findViewById(R.id.name_edit_text);
        numberField = findViewById(R.id.number_edit_text);
        upiField = findViewById(R.id.upi_edit_text);
        countryField = findViewById(R.id.country_edit_text);

        // With no signed-in user, userId, referrer, userReference and userListener all stay null
        // and no database listener is attached.
        if (FirebaseAuth.getInstance().getCurrentUser()!=null){
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

            DatabaseReference db = FirebaseDatabase.getInstance().getReference("User").child(userId);
            ValueEventListener userListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    // The whole user node is mapped to Earn. A missing node yields null and leaves
                    // both fields untouched.
                    Earn earn = snapshot.getValue(Earn.class);
                    if (earn != null){
                        isReferred = earn.isReferred();
                        // referrer is only written while the flag is true. If the flag later turns
                        // false, the previous referrer value remains.
                        if (isReferred){
                            referrer = earn.getReferredBy();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            };
            // register the listener on the user's node
            db.addValueEventListener(userListener);
            // Kept in fields so onDestroy can remove exactly this listener. Otherwise it would
            // keep firing after the activity is gone.
            userReference = db;
            this.userListener = userListener;
        }

        // SubmitSuccessListener and SubmitFailureListener later reach this activity through the
        // handler's activity field.
        redeemButton.setOnClickListener(new GooglePaySubmitClickListener(this));

    }


    @Override
    public void onStart() {
        super.onStart();
        connectivityMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean connected) {
                // Each branch fires only on a change of state, so repeated reports of the same
                // state neither stack dialogs nor repeat toasts.
                if (isOnline && !connected){
                    Toast.makeText(g_p_r.this, "Internet connection unavailable!", Toast.LENGTH_SHORT).show();
                    loadingDialog.show();
                    isOnline = false;
                }else if (!isOnline && connected){
                    loadingDialog.dismiss();
                    Toast.makeText(g_p_r.this, "Internet connection is back again.", Toast.LENGTH_SHORT).show();
                    isOnline = true;
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Stopping here pairs with the start in onStart, so every return to the foreground
        // registers a fresh ConnectionListener.
        connectivityMonitor.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no user was signed in and nothing was registered.
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }
}
