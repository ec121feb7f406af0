/*
 * Registration screen offering email and password sign-up or Google sign-in through Firebase
 * Authentication. For email, the register button validates the three fields, checks that no
 * sign-in method exists for the address, creates the account, and writes an Earn record under
 * User/<uid>. That record is seeded with the coin totals from the UserInfo preferences and with
 * the date and time captured in onCreate. Once that write succeeds, a ReferralEarnings/<uid> entry
 * with earning 0 is written and handed to saved(). For Google, the button starts the sign-in
 * intent with request code 9001, and onActivityResult passes the email lookup and the ID token to
 * checkGoogleAccount.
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
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import app.rewards.EmailSignInListener;
import app.rewards.RegisterFailureListener3;
import app.rewards.RegisterSilentFailureListener;
import app.rewards.RegisterSuccessListener2;

import com.earnify.earnmoney.growfy.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.ralnorex.growfy.Model.Earn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class RegisterActivity2 extends AppCompatActivity {
    public CardView googleButton;

    /**
     * Used both by the register button and by onActivityResult for the Google email lookup; it is
     * assigned in onCreate before either can run.
     */
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;
    public EditText passwordField, emailField,usernameField;

    /**
     * One progress dialog shared by both sign-up paths; it is shown when work starts and dismissed
     * on each validation error or failure.
     */
    public Dialog progressDialog;
    public DatabaseReference userRef;
    /**
     * Read once from the UserInfo preferences in onCreate and copied into the new Earn record, so
     * a locally stored balance carries into the account.
     */
    public int coins, lifeTimeCoins;


    /**
     * Captured once in onCreate, so the record shows when the screen was opened rather than when
     * Register was pressed.
     */
    public String date,time;

    // Referrer of the new user: set by RegisterActivity from the launching intent, none here
    public String referrerId;
    /**
     * Copied into the new Earn record; this class never assigns it, so it holds false unless
     * another class sets it.
     */
    public boolean referred;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 9001 is the request code the Google button passes to startActivityForResult; other
        // results are ignored here.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; that lands
                // in the catch, which shows a toast without ever showing the dialog.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // The ID token is available because the options built in onCreate call
                // requestIdToken with the app's OAuth client id.
                String idToken = account.getIdToken();
                String email = account.getEmail();
                // Shown before the asynchronous lookup starts; this method never dismisses it.
                progressDialog.show();
                Task<SignInMethodQueryResult> methodsTask = firebaseAuth.fetchSignInMethodsForEmail(email);
                checkGoogleAccount(methodsTask, idToken);
            } catch (ApiException exception) {
                Toast.makeText(this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The font and status bar changes need API 23 (M) or newer; older devices skip them and
        // keep the system font scale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Ignore the system font scale so the layout keeps its sizes
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = 1.0f;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            // With fontScale forced to 1.0, scaledDensity equals density, so sp sizes render like
            // dp sizes: 16sp is 32 pixels at density 2.0 whatever the user's font setting.
            displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
            // Applied before setContentView so the layout is inflated with the fixed scale.
            getResources().updateConfiguration(configuration, displayMetrics);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.register_ui);
        ImageView imageView = findViewById(R.id.i);
        TextView textView = findViewById(R.id.sn);
        // Default sign-in options extended with an ID token request for the app's OAuth client
        String clientId = getString(R.string.OAuthClientId);
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();
        this.googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        // Initialised here, before FirebaseAuth.getInstance is first called below.
        FirebaseApp.initializeApp(this);
        this.progressDialog = new Dialog(this);
        // Touching outside does not close the dialog, but setCancelable is never called, so the
        // back key still can.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setContentView(R.layout.pl);
        if (this.progressDialog.getWindow() != null) {
            this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        SharedPreferences sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        this.coins = sharedPreferences.getInt("coin", 0);
        this.lifeTimeCoins = sharedPreferences.getInt("lifeTimeCoins", 0);
        this.firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser user = this.firebaseAuth.getCurrentUser();
        this.usernameField = findViewById(R.id.username);
        this.emailField = findViewById(R.id.email);
        this.passwordField = findViewById(R.id.password);
        this.googleButton = findViewById(R.id.google);
        TextView loginUser = findViewById(R.id.reg);
        // Opens LoginActivity2 without finishing this screen, so back returns here.
        loginUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity2.this.startActivity(new Intent(RegisterActivity2.this, LoginActivity2.class));
            }
        });
        Calendar instance = Calendar.getInstance();
        date = new SimpleDateFormat("MMM dd, yyyy").format(instance.getTime());
        time = new SimpleDateFormat("hh:mm a").format(instance.getTime());
        CardView registerButton = findViewById(R.id.register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before validation, so every empty-field branch below has to
                // dismiss it again.
                RegisterActivity2.this.progressDialog.show();
                final String email = RegisterActivity2.this.emailField.getText().toString();
                final String password = RegisterActivity2.this.passwordField.getText().toString();
                final String username = RegisterActivity2.this.usernameField.getText().toString();
                // Fields are checked in the order email, password, username, and only the first
                // empty one gets the error.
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
                    // Looking up sign-in methods first lets an already registered address get its
                    // own message instead of the generic "Registration Failed" toast.
                    Task<SignInMethodQueryResult> methodsTask = RegisterActivity2.this.firebaseAuth.fetchSignInMethodsForEmail(email);
                    methodsTask.addOnCompleteListener(new OnCompleteListener<SignInMethodQueryResult>() {
                        @Override
                        public void onComplete(Task<SignInMethodQueryResult> task) {
                            // a failed lookup is shown by the failure listener below
                            if (!task.isSuccessful()) {
                                return;
                            }
                            // A non-empty list, such as one holding "password" or "google.com",
                            // means the address already has an account, and registration stops
                            // there.
                            if (!task.getResult().getSignInMethods().isEmpty()) {
                                RegisterActivity2.this.progressDialog.dismiss();
                                Toast.makeText(RegisterActivity2.this, "Email already registered. Register with new email.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Success and failure are handled by the two listeners attached below;
                            // when the task fails, the complete listener's body does nothing.
                            Task<Object> createTask = RegisterActivity2.this.firebaseAuth.createUserWithEmailAndPassword(email, password);
                            createTask.addOnCompleteListener(new OnCompleteListener<Object>() {
                                @Override
                                public void onComplete(Task<Object> result) {
                                    if (result.isSuccessful()) {
                                        // A successful create also signs the new user in, so the
                                        // current user here is that new account.
                                        final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                                        if (user != null) {
                                            RegisterActivity2.this.userRef = FirebaseDatabase.getInstance().getReference("User").child(user.getUid());
                                            DatabaseReference reference = RegisterActivity2.this.userRef;
                                            ValueEventListener valueListener = new ValueEventListener() {
                                                @Override
                                                public void onDataChange(DataSnapshot snapshot) {
                                                    // Writes only when no record exists under this uid,
                                                    // so an existing User entry is never overwritten.
                                                    // Because the listener stays attached, it fires
                                                    // again after setValue, finds the record present and
                                                    // does nothing.
                                                    if (!snapshot.exists()) {
                                                        Earn earn = new Earn();
                                                        earn.setName(username);
                                                        // These are the coin and lifetime totals loaded from
                                                        // preferences in onCreate, not zero.
                                                        earn.setCoins(RegisterActivity2.this.coins);
                                                        earn.setUid(user.getUid());
                                                        earn.setLifeTimeEarning(RegisterActivity2.this.lifeTimeCoins);
                                                        earn.setRated(false);
                                                        earn.setDate(RegisterActivity2.this.date);
                                                        earn.setTime(RegisterActivity2.this.time);
                                                        earn.setReferredBy(referrerId);
                                                        earn.setReferred(referred);
                                                        earn.setDisabled(false);
                                                        earn.setEmail(email);
                                                        // ReferralEarnings is written only after the User
                                                        // record is stored, and saved() attaches the final
                                                        // success and failure handlers to that second write.
                                                        RegisterActivity2.this.userRef.setValue(earn).addOnSuccessListener(new OnSuccessListener<Void>() {
                                                            @Override
                                                            public void onSuccess(Void unused) {
                                                                HashMap<String, Object> hashMap = new HashMap<>();
                                                                // Every new account starts with a referral earnings
                                                                // value of 0.
                                                                hashMap.put("earning", 0);
                                                                saved(FirebaseDatabase.getInstance().getReference("ReferralEarnings").child(user.getUid()).setValue(hashMap));
                                                            }
                                                        }).addOnFailureListener(new OnFailureListener() {
                                                            @Override
                                                            public void onFailure(Exception exc) {
                                                                RegisterActivity2.this.progressDialog.dismiss();
                                                                Toast.makeText(RegisterActivity2.this, "Failure: ", Toast.LENGTH_SHORT).show();
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onCancelled(DatabaseError error) {
                                                }
                                            };
                                            reference.addValueEventListener(valueListener);
                                        }
                                    }
                                }
                            });
                            createTask.addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception exc) {
                                    RegisterActivity2.this.progressDialog.dismiss();
                                    Toast.makeText(RegisterActivity2.this, "Registration Failed", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                    // Runs alongside the complete listener above and shows the exception's own
                    // message rather than a fixed text.
                    methodsTask.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception exc) {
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
                // Uses 9001 so onActivityResult can match the result; the intent carries the
                // options built in onCreate, including the ID token request.
                RegisterActivity2.this.startActivityForResult(RegisterActivity2.this.googleSignInClient.getSignInIntent(), 9001);
            }
        });
    }

    /** Listens for the sign-in methods of the Google account's email. */
    public void checkGoogleAccount(Task<SignInMethodQueryResult> methodsTask, String idToken) {
        // Both listeners are attached to the same lookup task: EmailSignInListener receives this
        // activity and the Google ID token, and RegisterSilentFailureListener receives this
        // activity.
        methodsTask.addOnCompleteListener(new EmailSignInListener(this, idToken));
        methodsTask.addOnFailureListener(new RegisterSilentFailureListener(this));
    }

    /** Listens for the new user's referral earnings entry being stored. */
    public void saved(Task<Void> task) {
        // Receives the ReferralEarnings write from the email registration flow;
        // RegisterSuccessListener2 and RegisterFailureListener3 both receive this activity.
        task.addOnSuccessListener(new RegisterSuccessListener2(this)).addOnFailureListener(new RegisterFailureListener3(this));
    }
}
