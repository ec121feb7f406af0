/*
 * Shows an invite link received as the "referLink" intent extra and lets the user copy it or send
 * it through one of four specific apps or a system chooser, while keeping the user's point total
 * live from User/<uid>. The link is never built here: it is whatever the caller put in the intent,
 * and every share button sends that same referLink string as plain text. Each app-specific button
 * first checks that the target package is installed and otherwise shows a white-text snackbar. The
 * database listener is stored in userRef and userListener so that onDestroy can detach it. A
 * separate row opens FriendsCommission.
 */
package com.ralnorex.growfy;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.earnify.earnmoney.growfy.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralnorex.growfy.Model.Earn;

import java.text.DecimalFormat;

public class InviteFriendsActivity extends AppCompatActivity {

    /**
     * Reassigned on every copy tap; the clipboard keeps only the latest clip.
     */
    public ClipData clipData;
    public ClipboardManager clipboardManager;
    public String referLink;
    public TextView referralLinkView;
    /**
     * userRef and userListener are kept together so that onDestroy removes the listener from the
     * path it was added to.
     */
    public DatabaseReference userRef;
    public ValueEventListener userListener;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the status-bar styling is gated to API 23 and up; the font-scale override below
        // runs on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(InviteFriendsActivity.this,R.color.colorPrimaryDark));
        }
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // With fontScale pinned to 1.0, scaledDensity equals density (for example 3.0 → 3.0), so
        // sp text ignores the system text-size setting.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.invite_friends);
        // The action bar is hidden; the layout provides its own back button (R.id.back).
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);

        // Makes sure the default Firebase app is set up before the Auth and Database calls below.
        FirebaseApp.initializeApp(this);

        // If the caller did not put the extra, referLink is null: the link view is empty and every
        // share intent carries no usable text.
        referLink = getIntent().getStringExtra("referLink");

        referralLinkView = findViewById(R.id.referral_link);

        referralLinkView.setText(referLink);

        referralLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the text shown in the view, which equals referLink because it is set once
                // above; the t3 handler below does the same copy.
                String referLinkStr = referralLinkView.getText().toString();
                clipData = ClipData.newPlainText("ReferLink",referLinkStr);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(InviteFriendsActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        TextView clickHere = findViewById(R.id.t3);
        clickHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String referLinkStr = referralLinkView.getText().toString();
                clipData = ClipData.newPlainText("ReferLink",referLinkStr);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(InviteFriendsActivity.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        final TextView totalCoinsView = findViewById(R.id.totalCoins);

        // Needs a signed-in user, because getCurrentUser() is dereferenced directly.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("User").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        ValueEventListener valueEventListener = new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Earn user = dataSnapshot.getValue(Earn.class);

                if (user != null) {
                    int coins = user.getCoins();
                    // Same format as the commission screen: 1234567 is shown as "1,234,567 pts".
                    DecimalFormat formatter = new DecimalFormat("#,##,###");
                    String formattedCoins = formatter.format(coins);
                    totalCoinsView.setText(formattedCoins+" pts");
                }
            }

            // Read failures are ignored, so the view keeps its last value.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        databaseReference.addValueEventListener(valueEventListener);
        userRef = databaseReference;
        userListener = valueEventListener;

        LinearLayout whatsapp = findViewById(R.id.whatsapp);
        LinearLayout facebook = findViewById(R.id.facebook);
        LinearLayout instagram = findViewById(R.id.instagram);
        LinearLayout twitter = findViewById(R.id.twitter);

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = getApplicationContext().getPackageManager();
                // The launch intent is used only as an install check; it is null when the package
                // is not installed or has no launcher activity.
                Intent i = packageManager.getLaunchIntentForPackage("com.whatsapp");

                if(i != null){
                    // The send is aimed directly at the package with ACTION_SEND and text/plain,
                    // so no chooser is shown.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.whatsapp");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,referLink);
                    startActivity(intent);
                }else{
                    // A white span covering the whole text, from 0 to its length (20 characters),
                    // colours the snackbar message.
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(InviteFriendsActivity.this,android.R.color.white));
                    SpannableStringBuilder snackBarText = new SpannableStringBuilder("No Application Found");
                    snackBarText.setSpan(foregroundColorSpan,0,snackBarText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    Snackbar.make(view,snackBarText, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = getApplicationContext().getPackageManager();
                // Same install check and direct send as the button above, for a different package.
                Intent i = packageManager.getLaunchIntentForPackage("com.facebook.orca");

                if(i != null){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.facebook.orca");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,referLink);
                    startActivity(intent);
                }else{
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(InviteFriendsActivity.this,android.R.color.white));
                    SpannableStringBuilder snackBarText = new SpannableStringBuilder("No Application Found");
                    snackBarText.setSpan(foregroundColorSpan,0,snackBarText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    Snackbar.make(view,snackBarText, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = getApplicationContext().getPackageManager();
                // Same install check and direct send as above, for a different package.
                Intent i = packageManager.getLaunchIntentForPackage("com.instagram.android");

                if(i != null){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.instagram.android");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,referLink);
                    startActivity(intent);
                }else{
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(InviteFriendsActivity.this,android.R.color.white));
                    SpannableStringBuilder snackBarText = new SpannableStringBuilder("No Application Found");
                    snackBarText.setSpan(foregroundColorSpan,0,snackBarText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    Snackbar.make(view,snackBarText, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = getApplicationContext().getPackageManager();
                // Same install check and direct send as above, for a different package.
                Intent i = packageManager.getLaunchIntentForPackage("com.twitter.android");

                if(i != null){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setPackage("com.twitter.android");
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,referLink);
                    startActivity(intent);
                }else{
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(InviteFriendsActivity.this,android.R.color.white));
                    SpannableStringBuilder snackBarText = new SpannableStringBuilder("No Application Found");
                    snackBarText.setSpan(foregroundColorSpan,0,snackBarText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    Snackbar.make(view,snackBarText, Snackbar.LENGTH_LONG).show();
                }
            }
        });
        final LinearLayout others = findViewById(R.id.others);
        others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No install check is needed here: the chooser lists only apps that accept
                // text/plain, so the user picks the target.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,referLink);
                startActivity(Intent.createChooser(intent, "Share Via"));

            }
        });



        RelativeLayout friendsCommission = findViewById(R.id.friendsCommission);
        friendsCommission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; FriendsCommission reads the signed-in user's uid on its
                // own.
                Intent friendsCommission = new Intent(InviteFriendsActivity.this, FriendsCommission.class);
                startActivity(friendsCommission);
            }
        });

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onStart() {
        // Does nothing beyond the superclass; all setup happens in onCreate.
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the coin listener so that updates stop reaching this activity's views after it
        // is destroyed.
        userRef.removeEventListener(userListener);
    }
}
