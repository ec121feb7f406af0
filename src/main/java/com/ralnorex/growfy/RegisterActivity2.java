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
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import c.b.a.a.c.j.d_2;
import c.b.a.a.g.c_2;
import c.b.a.a.g.e_2;
import c.b.b.m.m;
import c.b.b.o.g;
import c.b.b.o.j;
import c.b.b.o.q;
import c.b.b.o.v;
import c.b.b.o.z.s0;
import app.rewards.EmailSignInListener;
import app.rewards.RegisterFailureListener3;
import app.rewards.RegisterSilentFailureListener;
import app.rewards.RegisterSuccessListener2;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.ralnorex.growfy.Model.Earn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class RegisterActivity2 extends AppCompatActivity implements d_2.b_2 {
    public CardView googleButton;

    public FirebaseAuth firebaseAuth;
    public c.b.a.a.a.a.e.a_2  googleSignInClient;
    public EditText passwordField, emailField,usernameField;

    public Dialog progressDialog;
    public g userRef;
    public int coins, lifeTimeCoins;


    public String date,time;

    // Referrer of the new user: set by RegisterActivity from the launching intent, none here
    public String referrerId;
    public boolean referred;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void r(ConnectionResult connectionResult) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 9001) {
            e_2<GoogleSignInAccount> task = b.i.b.e_2.A(intent);
            try {
                GoogleSignInAccount account = task.g(c.b.a.a.c.j.b_2.class);
                String idToken = account.c_4;
                String email = account.d;
                progressDialog.show();
                Task<SignInMethodQueryResult> methodsTask = firebaseAuth.fetchSignInMethodsForEmail(email);
                checkGoogleAccount(methodsTask, idToken);
            } catch (c.b.a.a.c.j.b_2 exception) {
                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 23) {
            // Ignore the system font scale so the layout keeps its sizes
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = 1.0f;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
            getResources().updateConfiguration(configuration, displayMetrics);
            getWindow().getDecorView().setSystemUiVisibility(8192);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.register_ui);
        ImageView imageView = (ImageView) findViewById(R.id.i);
        TextView textView = (TextView) findViewById(R.id.sn);
        // Default sign-in options extended with an ID token request for the app's OAuth client
        GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.p;
        Set<Scope> hashSet = new HashSet<>();
        HashMap hashMap = new HashMap();
        GoogleSignInOptions googleSignInOptions2 = Objects.requireNonNull(googleSignInOptions, "null reference");
        Set<Scope> set = new HashSet<>(googleSignInOptions2.b);
        boolean requestServerAuth = googleSignInOptions2.e;
        boolean forceRefresh = googleSignInOptions2.f;
        String serverClientId = googleSignInOptions2.g;
        Account account = googleSignInOptions2.c_4;
        String hostedDomain = googleSignInOptions2.h;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.m(googleSignInOptions2.i);
        String logSessionId = googleSignInOptions2.j;
        String string = getString(R.string.OAuthClientId);
        c.b.a.a.b.a_2.d(string);
        c.b.a.a.b.a_2.b(serverClientId == null || serverClientId.equals(string), "two different server client ids provided");
        set.add(GoogleSignInOptions.l);
        if (set.contains(GoogleSignInOptions.o)) {
            Scope scope = GoogleSignInOptions.n;
            if (set.contains(scope)) {
                set.remove(scope);
            }
        }
        if (account == null || !set.isEmpty()) {
            set.add(GoogleSignInOptions.m);
        }
        GoogleSignInOptions googleSignInOptions3 = new GoogleSignInOptions(3, new ArrayList<>(set), account, true, requestServerAuth, forceRefresh, string, hostedDomain, extensions, logSessionId);
        this.googleSignInClient = new c.b.a.a.a.a.e.a_2(this, googleSignInOptions3);

        c.b.b.b_2.g(this);
        this.progressDialog = new Dialog(this);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setContentView(R.layout.pl);
        if (this.progressDialog.getWindow() != null) {
            this.progressDialog.getWindow().setBackgroundDrawableResource(17170445);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", 0);
        this.coins = sharedPreferences.getInt("coin", 0);
        this.lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
        this.firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser usser = this.firebaseAuth.f;
        this.usernameField = (EditText) findViewById(R.id.username);
        this.emailField = (EditText) findViewById(R.id.email);
        this.passwordField = (EditText) findViewById(R.id.password);
        this.googleButton = (CardView) findViewById(R.id.google);
        TextView loginUser = (TextView) findViewById(R.id.reg);
        loginUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity2.this.startActivity(new Intent(RegisterActivity2.this, LoginActivity2.class));
            }
        });
        Calendar instance = Calendar.getInstance();
        date = new SimpleDateFormat("MMM dd, yyyy").format(instance.getTime());
        time = new SimpleDateFormat("hh:mm a").format(instance.getTime());
        CardView registerButton = (CardView) findViewById(R.id.register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity2.this.progressDialog.show();
                final String email = RegisterActivity2.this.emailField.getText().toString();
                final String password = RegisterActivity2.this.passwordField.getText().toString();
                final String username = RegisterActivity2.this.usernameField.getText().toString();
                if (email.isEmpty()) {
                    RegisterActivity2.this.emailField.setError("Please enter email id");
                    RegisterActivity2.this.emailField.requestFocus();
                    RegisterActivity2.this.progressDialog.dismiss();
                } else if (password.isEmpty()) {
                    RegisterActivity2.this.passwordField.setError("Enter password");
                    RegisterActivity2.this.passwordField.requestFocus();
                    RegisterActivity2.this.progressDialog.dismiss();
                } else if (username.isEmpty()) {
                    RegisterActivity2.this.usernameField.setError("Enter Username");
                    RegisterActivity2.this.usernameField.requestFocus();
                    RegisterActivity2.this.progressDialog.dismiss();
                } else {
                    e_2<m> methodsTask = RegisterActivity2.this.firebaseAuth.d(email);
                    methodsTask.b(new c.b.a.a.g.a_2<m>() {
                        @Override
                        public void a(e_2<m> task) {
                            // a failed lookup is shown by the failure listener below
                            if (!task.i()) {
                                return;
                            }
                            if (!task.f().a().isEmpty()) {
                                RegisterActivity2.this.progressDialog.dismiss();
                                Toast.makeText(RegisterActivity2.this, "Email already registered. Register with new email.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            e_2<Object> createTask = RegisterActivity2.this.firebaseAuth.c(email, password);
                            createTask.b(new c.b.a.a.g.a_2<Object>() {
                                @Override
                                public void a(e_2<Object> result) {
                                    if (result.i()) {
                                        final FirebaseUser firebaseAuth = FirebaseAuth.getInstance().f;
                                        if (firebaseAuth != null) {
                                            RegisterActivity2.this.userRef = j.a().b("User").g(firebaseAuth.o());
                                            q databaseReferenceWrapper = RegisterActivity2.this.userRef;
                                            v valueListener = new v() {
                                                @Override
                                                public void b(c.b.b.o.a_2 dataSnapshotWrapper) {
                                                    if (!dataSnapshotWrapper.b()) {
                                                        Earn earn = new Earn();
                                                        earn.setName(username);
                                                        earn.setCoins(RegisterActivity2.this.coins);
                                                        earn.setUid(firebaseAuth.o());
                                                        earn.setLifeTimeEarning(RegisterActivity2.this.lifeTimeCoins);
                                                        earn.setRated(false);
                                                        earn.setDate(RegisterActivity2.this.date);
                                                        earn.setTime(RegisterActivity2.this.time);
                                                        earn.setReferredBy(referrerId);
                                                        earn.setReferred(referred);
                                                        earn.setDisabled(false);
                                                        earn.setEmail(email);
                                                        RegisterActivity2.this.userRef.k(earn).d(new c_2<Void>() {
                                                            @Override
                                                            public void a(Void unused) {
                                                                HashMap<String, Object> hashMap = new HashMap<>();
                                                                hashMap.put("earning", 0);
                                                                saved(j.a().b("ReferralEarnings").g(firebaseAuth.o()).k(hashMap));
                                                            }
                                                        }).c(new c.b.a.a.g.b_2() {
                                                            @Override
                                                            public void a(Exception exc) {
                                                                RegisterActivity2.this.progressDialog.dismiss();
                                                                Toast.makeText(RegisterActivity2.this, "Failure: ", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void a(c.b.b.o.b_2 dataSnapshot) {
                                                }
                                            };
                                            databaseReferenceWrapper.a(new s0(databaseReferenceWrapper.a, valueListener, databaseReferenceWrapper.c()));
                                        }
                                    }
                                }
                            });
                            createTask.c(new c.b.a.a.g.b_2() {
                                @Override
                                public void a(Exception exc) {
                                    RegisterActivity2.this.progressDialog.dismiss();
                                    Toast.makeText(RegisterActivity2.this, "Registration Failed", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    methodsTask.c(new c.b.a.a.g.b_2() {
                        @Override
                        public void a(Exception exc) {
                            RegisterActivity2.this.progressDialog.dismiss();
                            Toast.makeText(RegisterActivity2.this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        this.googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity2.this.startActivityForResult(RegisterActivity2.this.googleSignInClient.d(), 9001);
            }
        });
    }

    /** Listens for the sign-in methods of the Google account's email. */
    public void checkGoogleAccount(Task<SignInMethodQueryResult> methodsTask, String idToken) {
        methodsTask.addOnCompleteListener(new EmailSignInListener(this, idToken));
        methodsTask.addOnFailureListener(new RegisterSilentFailureListener(this));
    }

    /** Listens for the new user's referral earnings entry being stored. */
    public void saved(e_2<Void> task) {
        task.d(new RegisterSuccessListener2(this)).c(new RegisterFailureListener3(this));
    }
}
