package com.ralnorex.growfy;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import app.rewards.GoogleSignInListener;
import app.rewards.signin.OnBoarding2FailureListener;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Same sign-in and registration screen as OnBoardingScreenActivity, but it has no dynamic-link
 * handling and no check that skips returning users. Registration opens RegisterActivity2.
 */
public class OnBoardingScreenActivity2 extends AppCompatActivity {

    // Google SignIn API object
    public GoogleSignInClient signInClient;

    // Loading Dialog
    public Dialog progressDialog;

    // Firebase Authentication API
    public FirebaseAuth firebaseAuth;

    public int coins;

    public int lifeTimeCoins;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(OnBoardingScreenActivity2.this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_on_boarding_screen);

        // Initialize Firebase Authentication API
        firebaseAuth = FirebaseAuth.getInstance();

        // Initialize the loading dialog object
        progressDialog = new Dialog(OnBoardingScreenActivity2.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.pl);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        // Skip Button
        TextView skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks onboarding as done, so the launch check in OnBoardingScreenActivity sends
                // later starts straight to MainActivity.
                SharedPreferences.Editor editor = getSharedPreferences("OnBoarding", MODE_PRIVATE).edit();
                editor.putBoolean("it", false);
                editor.apply();
                Intent it = new Intent(OnBoardingScreenActivity2.this, MainActivity.class);
                startActivity(it);
                finish();
            }
        });

        // Initialize Google SignIn API
        // Start from the default sign-in options and request an ID token for the server client id
        String clientId = getString(R.string.OAuthClientId);
        // The ID token requested here is passed to Firebase in onActivityResult; clientId is the
        // server client id it is issued for.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = GoogleSignIn.getClient(this, gso);

        // Go to Login Button
        CardView gotoLogin = findViewById(R.id.goto_login);

        // Go to Sign Up Button
        CardView gotoRegister = findViewById(R.id.goto_register);

        // OnClick Listener for Sign In Button
        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = signInClient.getSignInIntent();
                // 9001 must match the request code checked in onActivityResult.
                startActivityForResult(signInIntent, 9001);
            }
        });

        gotoRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(OnBoardingScreenActivity2.this, RegisterActivity2.class);
                // No referrer extras are passed, unlike the register path in
                // OnBoardingScreenActivity.
                startActivity(it);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // User Clicks the Sign in button from the native UI
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // idToken is captured here and passed to the success listener together with this
                // activity.
                final String idToken = account.getIdToken();
                String email = account.getEmail();

                // Call Firebase to complete Google Authentication
                progressDialog.show();
                Task<SignInMethodQueryResult> authResultTask = firebaseAuth.fetchSignInMethodsForEmail(email);
                authResultTask.addOnCompleteListener(new GoogleSignInListener(this, idToken));
                authResultTask.addOnFailureListener(new OnBoarding2FailureListener(this));

            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Toast.makeText(OnBoardingScreenActivity2.this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
