/*
 * Bank redemption form: it shows the redeemable rupee amount from the max_Checker preferences,
 * holds the five input fields and the button wired to RedeemClickListener, and tracks connectivity
 * while started. When a user is signed in, uid is set and a listener on User/<uid> keeps the
 * referral fields current until onDestroy removes it. With no signed-in user, uid stays null,
 * which makes RedeemSuccessListener update local preferences instead of running the database
 * transaction. While the device is offline, a non-cancelable dialog covers the form.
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

public class b_r extends AppCompatActivity {

    /**
     * Public so RedeemClickListener can read them and set errors on them directly.
     */
    public EditText nameField, numberField, ifscField, countryField, bankNameField;
    public Button redeemButton;

    /**
     * Null when no Firebase user was signed in at creation.
     */
    public String uid;
    public boolean referred;
    public String referredBy;


    public NetworkMonitor connectivityMonitor;
    /**
     * Starts true, so a first callback reporting a connection changes nothing, while one reporting
     * no connection shows the offline dialog.
     */
    public boolean isOnline = true;
    public Dialog progressDialog;
    public DatabaseReference userReference;
    public ValueEventListener userListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.b_r);

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.nc_l);
        // The dialog cannot be cancelled by back or by an outside touch, so it closes only when
        // the connection returns.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Create an instance of the connectivity monitor
        connectivityMonitor = new NetworkMonitor();

        TextView rupees = findViewById(R.id.rupees);
        SharedPreferences maxChecker = getSharedPreferences("max_Checker",MODE_PRIVATE);
        int max = maxChecker.getInt("in_money",0);
        // Integer division by 5, so an in_money of 1234 shows "₹ 246"; with no stored value it
        // shows "₹ 0".
        rupees.setText("₹ "+max/5);

        redeemButton = findViewById(R.id.reedem);
        nameField = findViewById(R.id.name_edit_text);
        numberField = findViewById(R.id.number_edit_text);
        ifscField = findViewById(R.id.ifsc_edit_text);
        countryField = findViewById(R.id.country_edit_text);
        bankNameField = findViewById(R.id.bank_name_edit_text);

        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("User").child(uid);
            ValueEventListener valueListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    Earn earn = snapshot.getValue(Earn.class);
                    if (earn != null) {
                        referred = earn.isReferred();
                        // referredBy is updated only when the record says referred, so an
                        // unreferred record leaves its previous value in place.
                        if (referred) {
                            referredBy = earn.getReferredBy();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {

                }
            };
            userRef.addValueEventListener(valueListener);
            // Kept so onDestroy can detach this exact listener.
            userReference = userRef;
            userListener = valueListener;
        }
        redeemButton.setOnClickListener(new RedeemClickListener(this));
    }
    @Override
    public void onStart() {
        // Monitoring starts here and stops in onStop, so the connectivity callback is registered
        // only while the activity is started.
        super.onStart();
        // Start monitoring network connectivity changes
        connectivityMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                // Acts only on a change of state, so repeated reports of the same state show no
                // extra toasts.
                if (isOnline && !isConnected) {
                    Toast.makeText(b_r.this, "Internet connection unavailable!", Toast.LENGTH_SHORT).show();
                    progressDialog.show();
                    isOnline = false;

                } else if (!isOnline && isConnected) {
                    progressDialog.dismiss();
                    Toast.makeText(b_r.this, "Internet connection is back again.", Toast.LENGTH_SHORT).show();
                    isOnline = true;
                }
            }
        });
    }
    @Override
    public void onStop() {
        // Stop monitoring network connectivity changes
        connectivityMonitor.stop();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is attached only when a user was signed in during onCreate, so both fields
        // may be null.
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }
}
