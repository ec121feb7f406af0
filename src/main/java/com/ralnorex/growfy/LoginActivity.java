/*
 * Signs a user in either with a Google account checked against Firebase or with a Firebase email
 * and password, and can send a password reset email. onCreate builds the Google client, the
 * progress dialog and the Firebase instance, then wires three click handlers. The Google button
 * launches the account picker with request code 9001, and onActivityResult takes that result, asks
 * Firebase for the sign-in methods of the account's email, and hands the outcome to
 * LoginSignInListener and LoginSilentFailureListener. The email path opens MainActivity and
 * finishes this activity once sign-in succeeds. Every path shows the one shared progress dialog;
 * the email and reset handlers dismiss it themselves, while the Google path does not dismiss it
 * here.
 */
package com.ralnorex.growfy;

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

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import app.rewards.LoginSilentFailureListener;
import app.rewards.LoginSignInListener;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class LoginActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Built in onCreate with an ID token request; the Google button asks it for the sign-in
     * intent.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * Created in onCreate with the pl layout on a transparent window background, so it is null
     * before onCreate has run.
     */
    public Dialog progressDialog;
    /**
     * Obtained only after FirebaseApp.initializeApp in onCreate.
     */
    public FirebaseAuth firebaseAuth;

    /**
     * Set in onCreate from the "referrerId" extra; stays null when the launching intent has no
     * such extra.
     */
    public String referrerId = null;
    /**
     * Set in onCreate from the boolean extra "ir", false when that extra is absent.
     */
    public boolean openedFromReferral = false;

    //Sign in methods
    public EditText emailField,passwordField;





    /**
     * Only request code 9001, the code the Google button passes to startActivityForResult, is
     * handled; other codes just reach super. getResult throws ApiException when the Google sign-in
     * failed or was cancelled, which ends in a toast without the dialog ever opening. On success
     * the account's email is looked up for its Firebase sign-in methods; both listeners get this
     * activity, and the completion listener also gets the ID token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 9001) {
            final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount acc = task.getResult(ApiException.class);
                String idToken = acc.getIdToken();
                String email = acc.getEmail();
                // Shown before the asynchronous lookup starts; nothing in this method dismisses it
                // afterwards.
                progressDialog.show();
                Task<SignInMethodQueryResult> task1 = firebaseAuth.fetchSignInMethodsForEmail(email);
                task1.addOnCompleteListener(new LoginSignInListener(this, idToken));
                task1.addOnFailureListener(new LoginSilentFailureListener(this));
            } catch (ApiException e) {
                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();

            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Pins font scale to 1.0 so sp sizes ignore the system font setting: scaledDensity becomes
        // 1.0 × density, so density 2.75 gives scaledDensity 2.75 and 1sp equals 1dp. This block,
        // with the light status bar flag and status bar colour, only runs on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //font size
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                // Refreshes the metrics from the default display before scaledDensity is
                // overwritten; without a window manager the resource metrics are used unchanged.
                display.getMetrics(metrics);
            }
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Applied before setContentView so the layout inflated next already uses the pinned
            // scale.
            getResources().updateConfiguration(configuration, metrics);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));


        }
        setContentView(R.layout.login_ui);
        Intent intent = getIntent();
        referrerId = intent.getStringExtra("referrerId");
        openedFromReferral = intent.getBooleanExtra("ir", false);

        TextView signIn = findViewById(R.id.sn);
        ImageView imageView=findViewById(R.id.i);
        // Default sign-in options, extended with an ID token request for the OAuth client id
        String clientId = getString(R.string.OAuthClientId);
        // requestIdToken with the client id makes acc.getIdToken() in onActivityResult return a
        // token; without it that value would be null.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        int coins = sharedPreferences.getInt("coin", 0);
        int lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);


        CardView sign = findViewById(R.id.google);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = googleSignInClient.getSignInIntent();

                // This request code has to match the check in onActivityResult, or the result is
                // ignored.
                startActivityForResult(intent, 9001);

            }
        });
        // Must come before FirebaseAuth.getInstance below, which needs a default FirebaseApp.
        FirebaseApp.initializeApp(this);
        progressDialog = new Dialog(this);
        // Touches outside cannot close it, so it stays up until a handler dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.pl);
        if (progressDialog.getWindow() != null) progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = firebaseAuth.getCurrentUser();

        emailField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        TextView forgotPasswordLink = findViewById(R.id.forgot_password);
        forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before validation, so the empty-email branch must dismiss it
                // straight away.
                progressDialog.show();
                String email = emailField.getText().toString();
                if (email.isEmpty()) {
                    emailField.setError("Please enter email id");
                    emailField.requestFocus();
                    progressDialog.dismiss();
                } else  {
                    // The completion listener dismisses the dialog only on success and the failure
                    // listener covers the failed case, so it closes either way.
                    Task<Void> task1 = firebaseAuth.sendPasswordResetEmail(email);
                    task1.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                progressDialog.dismiss();
                                Toast.makeText(LoginActivity.this, "Verification email is sent check....", Toast.LENGTH_SHORT).show();

                            }
                        }
                    });
                    task1.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            progressDialog.dismiss();
                            // The toast shows "Failure: " followed by the exception message.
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
                progressDialog.show();
                String email = emailField.getText().toString();
                String password = passwordField.getText().toString();
                // Email is checked before password, so when both are empty only the email field is
                // flagged.
                if (email.isEmpty()) {
                    emailField.setError("Please enter email id");
                    emailField.requestFocus();
                    progressDialog.dismiss();
                } else if (password.isEmpty()) {
                    passwordField.setError("Enter password");
                    passwordField.requestFocus();
                    progressDialog.dismiss();
                } else {

                    // On success MainActivity is started and finish() drops this activity, so Back
                    // from MainActivity does not return to the login screen.
                    Task<Object> task = firebaseAuth.signInWithEmailAndPassword(email, password);
                    task.addOnCompleteListener(new OnCompleteListener<Object>() {
                        @Override
                        public void onComplete(Task<Object> task) {
                            if (task.isSuccessful()) {
                                progressDialog.dismiss();
                                Toast.makeText(LoginActivity.this, "Login Successful", Toast.LENGTH_SHORT).show();
                                Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
                    task.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            progressDialog.dismiss();
                            // Every sign-in failure, whether a wrong password or a network error,
                            // gets this same message.
                            Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }

        });



    }
    /**
     * Adds nothing beyond the superclass onStart.
     */
    @Override
    public void onStart() {
        super.onStart();

    }


}
