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
import app.rewards.LoginSilentFailureListener;
import app.rewards.LoginSignInListener;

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
 * Sign-in screen with Google sign-in, email/password login and a password reset link. It also
 * reads referral extras from the launching intent.
 */
public class LoginActivity extends androidx.appcompat.app.AppCompatActivity {

    public c.b.a.a.a.a.e.a_2 googleSignInClient;
    public Dialog progressDialog;
    public FirebaseAuth firebaseAuth;

    public String referrerId = null;
    public boolean openedFromReferral = false;

    //Sign in methods
    public EditText emailField,passwordField;





    /**
     * Only request code 9001 is handled here. It must match the code passed to
     * startActivityForResult in the Google button listener; any other result goes only to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            final e_2<GoogleSignInAccount> task = b.i.b.e_2.A(data);
            try {
                GoogleSignInAccount acc = task.g(c.b.a.a.c.j.b_2.class);
                String id = acc.c_4;
                String token = acc.d;
                // The dialog is shown only after the account id and token have been read, so the
                // catch branch has nothing to dismiss.
                progressDialog.show();
                Task<SignInMethodQueryResult> task1 = firebaseAuth.fetchSignInMethodsForEmail(token);
                task1.addOnCompleteListener(new LoginSignInListener(this, id));
                task1.addOnFailureListener(new LoginSilentFailureListener(this));
            } catch (c.b.a.a.c.j.b_2 e) {
                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();

            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This whole block runs only on API 23 and up, the level where the light status bar flag
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //font size
            Configuration configuration = getResources().getConfiguration();
            // Font scale is pinned to 1 so the system font size setting does not resize text on
            // this screen.
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                display.getMetrics(metrics);
            }
            // scaledDensity must be rebuilt from the pinned scale, or text would keep the old
            // scaling. For example, density 2.75 gives scaledDensity 2.75 instead of 2.75 × 1.3 =
            // 3.575.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getResources().updateConfiguration(configuration, metrics);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));


        }
        setContentView(R.layout.login_ui);
        Intent intent = getIntent();
        // referrerId is null when the extra is absent, and openedFromReferral falls back to false.
        referrerId = intent.getStringExtra("referrerId");
        openedFromReferral = intent.getBooleanExtra("ir", false);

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
        // A client id already set in the defaults must equal the one from resources, otherwise
        // this check rejects it.
        c.b.a.a.b.a_2.b(existingClientId == null || existingClientId.equals(clientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.l);
        // Scope n is dropped only when scope o is also present.
        if (scopes.contains(GoogleSignInOptions.o)) {
            Scope conflictingScope = GoogleSignInOptions.n;
            if (scopes.contains(conflictingScope)) {
                scopes.remove(conflictingScope);
            }
        }
        // scopes can never be empty here, since l was just added and a removal leaves o in the
        // set, so m is always added.
        if (defaultAccount == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.m);
        }
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), defaultAccount, true, defaultFlag,
                defaultSecondFlag, clientId, defaultExtra, extensions, defaultLastValue);
        googleSignInClient = new c.b.a.a.a.a.e.a_2(this, gso);
        // Missing keys read as 0 coins.
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        int coins = sharedPreferences.getInt("coin", 0);
        int lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);


        CardView sign = findViewById(R.id.google);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = googleSignInClient.d();

                startActivityForResult(intent, 9001);

            }
        });
        c.b.b.b_2.g(this);
        // The dialog and firebaseAuth are assigned here in onCreate, before any click or activity
        // result can reach code that uses them.
        progressDialog = new Dialog(this);
        // Touching outside cannot close the dialog, so every path that shows it must also dismiss
        // it.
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
                // The dialog is shown before the email is checked, so the empty-email branch
                // dismisses it at once.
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
                            // The dialog is dismissed here only when the check passes; the failure
                            // listener covers the error path.
                            if (task.i()) {
                                progressDialog.dismiss();
                                Toast.makeText(LoginActivity.this, "Verification email is sent check....", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    task1.c(new b_2() {
                        @Override
                        public void a(Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, new StringBuilder("Failure: ").append(e.getMessage()).toString(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }
            }
        });
        CardView loginButton = findViewById(R.id.loginC);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, so each empty-field branch dismisses it
                // again.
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
                            // passes; otherwise the failure listener dismisses it.
                            if (task.i()) {
                                progressDialog.dismiss();
                                Toast.makeText(LoginActivity.this, "Login Successful", Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                                // finish() removes this screen, so Back from MainActivity does not
                                // return to login.
                                finish();
                            }
                        }
                    });
                    task.c(new b_2() {
                        @Override
                        public void a(Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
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
