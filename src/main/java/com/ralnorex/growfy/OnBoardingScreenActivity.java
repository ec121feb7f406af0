package com.ralnorex.growfy;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.g.c_2;
import c.b.a.a.g.e_2;
import c.b.b.m.m;
import app.rewards.OnBoardingFailureListener;
import app.rewards.OnBoardingGoogleSignInListener;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * First screen of the app. It reads a referrer id from an incoming dynamic link, sends returning
 * users on to MainActivity, and offers Google sign-in or registration.
 */
public class OnBoardingScreenActivity extends AppCompatActivity {

    // Google SignIn API object
    public c.b.a.a.a.a.e.a_2 signInClient;

    // Loading Dialog
    public Dialog progressDialog;

    // Firebase Authentication API
    public FirebaseAuth firebaseAuth;

    /**
     * These are set only by the dynamic-link callback, which runs asynchronously. Until it fires
     * they stay false and null.
     */
    public boolean dynamicLinkHandled = false;
    public String referrerId = null;
    public Uri dynamicLinkUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(OnBoardingScreenActivity.this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.activity_on_boarding_screen);

        // Initialize Firebase Authentication API
        firebaseAuth = FirebaseAuth.getInstance();

        // Initialize the loading dialog object
        progressDialog = new Dialog(OnBoardingScreenActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.pl);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        c.b.b.b_2.g(OnBoardingScreenActivity.this);

        // Read the referrer id from the query part of an incoming dynamic link
        c.b.b.p.b_2.c()
                .b(getIntent())
                .d(new c_2() {
                    @Override
                    public void a(Object result) {
                        c.b.b.p.c_2 pendingDynamicLinkData = (c.b.b.p.c_2) result;
                        if(pendingDynamicLinkData != null) {
                            DynamicLinkData linkData = pendingDynamicLinkData.a;
                            Uri linkUri = null;
                            if (linkData != null) {
                                String link = linkData.b;
                                if (link != null) {
                                    linkUri = Uri.parse(link);
                                }
                            }
                            dynamicLinkUri = linkUri;
                            // data without a link is handled as no link at all
                            if (dynamicLinkUri == null) {
                                return;
                            }
                            String linkString = dynamicLinkUri.toString();
                            try {
                                // Everything after the last '?' becomes the referrer id, so
                                // "...?r42" gives "r42". With no '?', lastIndexOf returns -1 and
                                // substring(0) keeps the whole link.
                                int index = linkString.lastIndexOf("?");
                                referrerId = linkString.substring(index + 1);
                            } catch (Exception e) {
                                Toast.makeText(OnBoardingScreenActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            // This is set even when extracting the referrer id threw. It only
                            // records that a link arrived, not that referrerId holds a value.
                            dynamicLinkHandled = true;
                        }
                    }

                })
                .c(new c.b.a.a.g.b_2() {
                    @Override
                    public void a(Exception e) {
                    }
                });

        // Check if this is first time user is running the app
        boolean onBoarding = getSharedPreferences("OnBoarding", MODE_PRIVATE).getBoolean("it", true);
        // finish() does not end onCreate. The rest of this method still runs and wires up the
        // views before the activity closes.
        if(!onBoarding) {
            Intent it = new Intent(OnBoardingScreenActivity.this, MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
            finish();
            Log.d("Activity", "MainActivity Launches");
        }

        // Skip Button
        TextView skipButton = findViewById(R.id.skip);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written before leaving, so later launches take the early branch straight to
                // MainActivity.
                SharedPreferences.Editor editor = getSharedPreferences("OnBoarding", MODE_PRIVATE).edit();
                editor.putBoolean("it", false);
                editor.apply();
                Intent it = new Intent(OnBoardingScreenActivity.this, MainActivity.class);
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
        // The fourth argument, true, requests the ID token that onActivityResult hands to
        // Firebase. clientId is the server client id that token is issued for.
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
                Intent it = new Intent(OnBoardingScreenActivity.this, RegisterActivity.class);
                // If Register is tapped before the link callback has run, referrerId is null and
                // "ir" is false.
                it.putExtra("referrerId", referrerId);
                it.putExtra("ir", dynamicLinkHandled);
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
                authResultTask.addOnCompleteListener(new OnBoardingGoogleSignInListener(this, userId));
                authResultTask.addOnFailureListener(new OnBoardingFailureListener(this));

            } catch (c.b.a.a.c.j.b_2 e) {
                // Google Sign In failed, update UI appropriately
                Toast.makeText(OnBoardingScreenActivity.this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
