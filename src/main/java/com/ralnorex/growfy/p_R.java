/*
 * Form screen for a dollar withdrawal request sent by PayPal. It shows an amount derived from the
 * max_Checker preferences, holds the four input fields and hands the redeem button to
 * PayPalSubmitClickListener. For a signed-in user it keeps a live Firebase listener on User/<uid>
 * that tracks referral status; the listener is attached in onCreate and removed in onDestroy.
 * Between onStart and onStop a NetworkMonitor reports connectivity, and a non-cancelable dialog
 * covers the screen while the connection is down.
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

import app.rewards.ConnectionListener;
import app.rewards.NetworkMonitor;
import app.util.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;

public class p_R extends AppCompatActivity {

    /**
     * Starts as true, so a first report of "connected" does nothing; only changes in state bring
     * toasts.
     */
    public boolean internetAvailable = true;
    /**
     * Null when nobody was signed in at onCreate; the success listener uses it to choose between a
     * database transaction and local preferences.
     */
    public String userId;
    /**
     * Set by the user listener on each data change; referredBy keeps its last value if the flag
     * later turns false.
     */
    public boolean isReferred;
    public String referredBy;
    /**
     * Public so the submit listener can read the fields and mark them with errors.
     */
    public EditText nameEditText,numberEditText,upiEditText,countryEditText;
    public Button redeemButton;
    public Dialog loadingDialog;

    public NetworkMonitor networkMonitor;
    /**
     * This reference and the listener are kept together so onDestroy can detach exactly the
     * listener that was attached; both stay null without a signed-in user.
     */
    public DatabaseReference userReference;
    public ValueEventListener userListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar color change
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.p_r);
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
            DatabaseReference userRef = FirebaseDatabase.getInstance().getReference("User").child(userId);
            ValueEventListener userListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Maps the whole user node onto Earn; a missing node yields null, and then
                    // nothing changes.
                    Earn earn =  dataSnapshot.getValue(Earn.class);

                    if (earn!=null){
                        isReferred = earn.isReferred();

                        if (isReferred){
                            referredBy= earn.getReferredBy();
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            userRef.addValueEventListener(userListener);
            userReference = userRef;
            this.userListener = userListener;
        }

        loadingDialog = new Dialog(this);
        loadingDialog.setContentView(R.layout.nc_l);
        // Neither back nor outside taps close this dialog, so within this class only the reconnect
        // branch dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        networkMonitor = new NetworkMonitor();

        TextView rupees = findViewById(R.id.rupees);

        SharedPreferences max_check = getSharedPreferences("max_Checker", MODE_PRIVATE);
        // Integer division drops the remainder: a stored money of 23 shows as 4, and a missing key
        // shows as 0.
        int money =max_check.getInt("money",0)/5;
        rupees.setText(PrefsHelper.newBuilder("$ ").append(money).toString());

        redeemButton = findViewById(R.id.reedem);
        nameEditText = findViewById(R.id.name_edit_text);
        numberEditText = findViewById(R.id.number_edit_text);
        upiEditText = findViewById(R.id.upi_edit_text);
        countryEditText = findViewById(R.id.country_edit_text);

        // Validation and the database write happen in the listener, which reads the edit texts
        // through this activity.
        redeemButton.setOnClickListener(new PayPalSubmitClickListener(this));

    }

    @Override
    public void onStart() {
        super.onStart();
        networkMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
                // The flag makes each transition act once, so repeated "disconnected" reports do
                // not show the dialog or the toast again.
                if (internetAvailable && !isConnected) {
                    Toast.makeText(p_R.this, "Internet connection unavailable!", Toast.LENGTH_SHORT).show();
                    loadingDialog.show();
                    internetAvailable = false;
                } else if (!internetAvailable && isConnected) {
                    loadingDialog.dismiss();
                    Toast.makeText(p_R.this, "Internet connection is back again.", Toast.LENGTH_SHORT).show();
                    internetAvailable = true;
                }
            }
        });
    }

    @Override
    public void onStop() {
        // Pairs with the start in onStart; each restart registers a new ConnectionListener.
        networkMonitor.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the listener was attached only for a signed-in user.
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }
}
