package com.ralnorex.growfy;

import android.accounts.Account;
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

import c.b.a.a.g.e_2;
import c.b.b.m.m;
import app.rewards.GoogleSignInListener;
import app.rewards.signin.OnBoarding2FailureListener;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Same sign-in and registration screen as OnBoardingScreenActivity, but it has no dynamic-link
 * handling and no check that skips returning users. Registration opens RegisterActivity2.
 */
public class OnBoardingScreenActivity2 extends AppCompatActivity {

    // Google SignIn API object
    public c.b.a.a.a.a.e.a_2 signInClient;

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
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.p;
        new HashSet<>();
        new HashMap<>();
        Objects.requireNonNull(defaultOptions, "null reference");
        Set scopes = new HashSet<>(defaultOptions.b);
        boolean serverAuthCodeRequested = defaultOptions.e;
        boolean forceCodeForRefreshToken = defaultOptions.f;
        String serverClientId = defaultOptions.g;
        Account account = defaultOptions.c_4;
        String hostedDomain = defaultOptions.h;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.m(defaultOptions.i);
        String logSessionId = defaultOptions.j;
        String clientId = getString(R.string.OAuthClientId);
        c.b.a.a.b.a_2.d(clientId);
        // Fails when the default options already carry a server client id different from the one
        // in resources.
        c.b.a.a.b.a_2.b(serverClientId == null || serverClientId.equals(clientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.l);
        // When scope o is present, scope n is removed so the two are never requested together.
        if (scopes.contains(GoogleSignInOptions.o)) {
            Scope overriddenScope = GoogleSignInOptions.n;
            if (scopes.contains(overriddenScope)) {
                scopes.remove(overriddenScope);
            }
        }
        // Scope l was already added above, so the set is never empty here and scope m is always
        // added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.m);
        }
        // The fourth argument, true, requests the ID token passed to Firebase in onActivityResult.
        // clientId is the server client id it is issued for.
        GoogleSignInOptions gso = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, clientId, hostedDomain, extensions, logSessionId);

        // Build a GoogleSignInClient with the options specified by gso.
        signInClient = new c.b.a.a.a.a.e.a_2(this, gso);

        // Go to Login Button
        CardView gotoLogin = findViewById(R.id.goto_login);

        // Go to Sign Up Button
        CardView gotoRegister = findViewById(R.id.goto_register);

        // OnClick Listener for Sign In Button
        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = signInClient.d();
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
            e_2<GoogleSignInAccount> task = b.i.b.e_2.A(data);
            try {
                // Lets the compiler accept the catch below
                if (false) {
                    throw (c.b.a.a.c.j.b_2) null;
                }
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.g(c.b.a.a.c.j.b_2.class);
                // userId is captured here and passed to the success listener together with this
                // activity.
                final String userId = account.c_4;
                String idToken = account.d;

                // Call Firebase to complete Google Authentication
                progressDialog.show();
                Task<SignInMethodQueryResult> authResultTask = firebaseAuth.fetchSignInMethodsForEmail(idToken);
                authResultTask.addOnCompleteListener(new GoogleSignInListener(this, userId));
                authResultTask.addOnFailureListener(new OnBoarding2FailureListener(this));

            } catch (c.b.a.a.c.j.b_2 e) {
                // Google Sign In failed, update UI appropriately
                Toast.makeText(OnBoardingScreenActivity2.this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
