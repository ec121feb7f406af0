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

import c.b.b.o.j;
import c.b.b.o.q;
import c.b.b.o.v;
import c.b.b.o.z.s0;
import app.rewards.ConnectionListener;
import app.rewards.NetworkMonitor;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;

public class b_r extends AppCompatActivity {

    public EditText nameField, numberField, ifscField, countryField, bankNameField;
    public Button redeemButton;

    public String uid;
    public boolean referred;
    public String referredBy;


    public NetworkMonitor connectivityMonitor;
    public boolean isOnline = true;
    public Dialog progressDialog;
    public q userReference;
    public v userListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.b_r);

        progressDialog = new Dialog(this);
        progressDialog.setContentView(R.layout.nc_l);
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
        rupees.setText("₹ "+max/5);

        redeemButton = findViewById(R.id.reedem);
        nameField = findViewById(R.id.name_edit_text);
        numberField = findViewById(R.id.number_edit_text);
        ifscField = findViewById(R.id.ifsc_edit_text);
        countryField = findViewById(R.id.country_edit_text);
        bankNameField = findViewById(R.id.bank_name_edit_text);

        if (FirebaseAuth.getInstance().f != null) {
            uid = FirebaseAuth.getInstance().f.o();
            q databaseReferenceWrapper = j.a().b("User").g(uid);
            v valueListener = new v() {
                @Override
                public void b(c.b.b.o.a_2 dataSnapshotWrapper) {
                    Earn earn = c.b.b.o.z.z0.o.a_2.b(dataSnapshotWrapper.a.a.getValue(), Earn.class);
                    if (earn != null) {
                        referred = earn.isReferred();
                        if (referred) {
                            referredBy = earn.getReferredBy();
                        }
                    }
                }

                @Override
                public void a(c.b.b.o.b_2 dataSnapshot) {

                }
            };
            databaseReferenceWrapper.a(new s0(databaseReferenceWrapper.a, valueListener, databaseReferenceWrapper.c()));
            userReference = databaseReferenceWrapper;
            userListener = valueListener;
        }
        redeemButton.setOnClickListener(new RedeemClickListener(this));
    }
    @Override
    public void onStart() {
        super.onStart();
        // Start monitoring network connectivity changes
        connectivityMonitor.start(new ConnectionListener() {
            @Override
            public void onConnectionChanged(boolean isConnected) {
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
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }
}
