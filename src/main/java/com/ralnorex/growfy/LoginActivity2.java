package com.ralnorex.growfy;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import c.b.a.a.g.a_2;
import c.b.a.a.g.b_2;
import c.b.a.a.g.e_2;
import c.b.b.m.m;
import app.rewards.LoginFailureListener;
import app.rewards.GoogleSignInListener2;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Sign-in screen with Google sign-in, email/password login and a password reset link. It keeps the
 * stored coin counts in fields.
 */
public class LoginActivity2 extends androidx.appcompat.app.AppCompatActivity {

    public c.b.a.a.a.a.e.a_2 googleSignInClient;
    public Dialog progressDialog;
    public FirebaseAuth firebaseAuth;
    public int coins,lifeTimeCoins;


    //Sign in methods
    public EditText emailField,passwordField;





    /**
     * Only request code 9001 is handled here. It must match the code used in the Google button
     * listener; other results go only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            final e_2<GoogleSignInAccount> task = b.i.b.e_2.A(data);
            try {
                GoogleSignInAccount acc = task.g(c.b.a.a.c.j.b_2.class);
                String idn = acc.c_4;
                String token = acc.d;
                // The dialog is shown only after the account id and token are read, so the catch
                // branch needs no dismiss.
                progressDialog.show();
                Task<SignInMethodQueryResult> task1 = firebaseAuth.fetchSignInMethodsForEmail(token);
                task1.addOnCompleteListener(new GoogleSignInListener2(this,idn));
                task1.addOnFailureListener(new LoginFailureListener(this));
            } catch (c.b.a.a.c.j.b_2 e) {
                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();

            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This block runs only on API 23 and up, where the light status bar flag is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //font size
            Configuration configuration = getResources().getConfiguration();
            // Font scale is fixed at 1 so the system font size setting does not change text size
            // here.
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);
            }
            // scaledDensity must follow the fixed scale. For example, density 3.0 gives
            // scaledDensity 3.0 rather than 3.0 × 1.15 = 3.45.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getResources().updateConfiguration(configuration, metrics);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));


        }
        setContentView(R.layout.login_ui);

        TextView signIn = findViewById(R.id.sn);
        ImageView imageView=findViewById(R.id.i);
        // Default sign-in options, extended with an ID token request for the OAuth client id
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        Set scopes = new HashSet<>(defaultOptions.b);
        boolean defaultFlag = defaultOptions.e;
        boolean defaultSecondFlag = defaultOptions.f;
        String existingClientId = defaultOptions.g;
        Account defaultAccount = defaultOptions.c_4;
        String defaultExtra = defaultOptions.h;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.m(defaultOptions.i);
        String defaultLastValue = defaultOptions.j;
        String clientId = getString(R.string.OAuthClientId);
        c.b.a.a.b.a_2.d(clientId);
        // Any client id already in the defaults must match the resource value, otherwise this
        // check rejects it.
        c.b.a.a.b.a_2.b(existingClientId == null || existingClientId.equals(clientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.l);
        // Scope n is removed only when scope o is present too.
        if (scopes.contains(GoogleSignInOptions.o)) {
            Scope conflictingScope = GoogleSignInOptions.n;
            if (scopes.contains(conflictingScope)) {
                scopes.remove(conflictingScope);
            }
        }
        // The set is never empty at this point, because l was just added and a removal leaves o
        // behind, so m is always added.
        if (defaultAccount == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.m);
        }
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultAccount, true, defaultFlag,
                defaultSecondFlag, clientId, defaultExtra, extensions, defaultLastValue);
        googleSignInClient = new c.b.a.a.a.a.e.a_2(this, gso);
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        // Both counts default to 0 when the keys are missing from "UserInfo".
        coins = sharedPreferences.getInt("coin", 0);
        lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);


        CardView sign = findViewById(R.id.google);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = googleSignInClient.d();

                startActivityForResult(intent, 9001);

            }
        });
        c.b.b.b_2.g(this);
        // The dialog and firebaseAuth are set during onCreate, before any listener or activity
        // result can use them.
        progressDialog = new Dialog(this);
        // Outside touches cannot close the dialog, so each path that shows it has to dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.pl);
        if (progressDialog.getWindow() != null) progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.f;

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        TextView forgotPasswordLink = findViewById(R.id.forgot_password);
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before the email check, so the empty branch dismisses it
                // immediately.
                progressDialog.show();
                String email = emailField.getText().toString();
                if (email.isEmpty()) {
                    emailField.setError("Please enter email id");
                    emailField.requestFocus();
                    progressDialog.dismiss();
                } else  {
                    e_2<Void> task1 = firebaseAuth.e(email);
                    task1.b(new a_2<Void>() {
                        @Override
                        public void a(e_2<Void> task) {
                            // The dialog is dismissed here only when the check passes; errors are
                            // dismissed by the failure listener.
                            if (task.i()) {
                                progressDialog.dismiss();
                                Toast.makeText(LoginActivity2.this, "Verification email is sent check....", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    task1.c(new b_2() {
                        @Override
                        public void a(Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity2.this, new StringBuilder("Failure: ").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
        CardView loginButton = findViewById(R.id.loginC);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, so each empty-field branch dismisses it.
                progressDialog.show();
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                if (email.isEmpty()) {
                    emailField.setError("Please enter email id");
                    emailField.requestFocus();
                    progressDialog.dismiss();
                } else if (password.isEmpty()) {
                    passwordField.setError("Enter password");
                    passwordField.requestFocus();
                    progressDialog.dismiss();
                } else {

                    e_2<Object> task = firebaseAuth.g(email, password);
                    task.b(new a_2<Object>() {
                        @Override
                        public void a(e_2<Object> task) {
                            // The dialog is dismissed and the screen left only when the check
                            // passes; otherwise the failure listener handles it.
                            if (task.i()) {
                                progressDialog.dismiss();
                                Toast.makeText(LoginActivity2.this, "Login Successful", Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(LoginActivity2.this,MainActivity.class);
                                startActivity(intent);
                                // finish() drops this screen, so Back from MainActivity does not
                                // come back to login.
                                finish();
                            }
                        }
                    });
                    task.c(new b_2() {
                        @Override
                        public void a(Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity2.this, "Login Failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

        });



    }
    @Override
    public void onStart() {
        super.onStart();

    }


}
