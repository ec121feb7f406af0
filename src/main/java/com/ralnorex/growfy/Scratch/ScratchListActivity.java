/*
 * Shows the user's coin balance and a two-column grid of scratch cards kept in the local
 * ScratchCards table. When signed in, the balance label is driven by a CoinsLabelListener on the
 * Firebase node User/<uid>; otherwise it is formatted from the "coin" value in the UserInfo
 * preferences. On the first launch one random card is generated and saved, then every row is read
 * back, sorted so unscratched cards come first, and bound by the inner adapter. Each unscratched
 * card gets a ScratchClickListener that shares per-bind state with a ReferralListener, and
 * onDestroy removes the balance listener registered in onCreate.
 */
package com.ralnorex.growfy.Scratch;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.scratch.CoinsLabelListener;
import app.scratch.NoOpClickListener;
import app.scratch.ReferralListener;
import app.scratch.RewardedAdsListener;
import app.scratch.ScratchClickListener;
import app.scratch.ScratchDatabaseHelper;

import androidx.appcompat.app.AppCompatActivity;

import app.util.PrefsHelper;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.unity3d.ads.UnityAds;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class ScratchListActivity extends AppCompatActivity  {

    public RecyclerView recyclerView;
    public ScratchAdapter adapter;
    public ScratchDatabaseHelper database;
    public List<ScratchModel> scratchCards;
    public ScratchModel scratchCard;
    public TextView scoreView;
    public DatabaseReference userReference;
    public CoinsLabelListener userListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.scratch_view);
        database = new ScratchDatabaseHelper(ScratchListActivity.this);
        scratchCards = new ArrayList<>();

        int coins = ScratchListActivity.this.getSharedPreferences("UserInfo", MODE_PRIVATE).getInt("coin", 0);

        scoreView = findViewById(R.id.points);

        // Signed in: the listener is registered for repeated value events, and both the reference
        // and the listener are kept in fields so onDestroy can detach exactly this pair.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("User").child(uid);
            CoinsLabelListener coinsListener = new CoinsLabelListener(this);
            reference.addValueEventListener(coinsListener);
            userReference = reference;
            userListener = coinsListener;
        } else {
            // Signed out: no remote listener exists, so the label is set once from the locally
            // stored balance.
            coins = this.getSharedPreferences("UserInfo", MODE_PRIVATE).getInt("coin", 0);
            DecimalFormat decimalFormat = new DecimalFormat("#,##,###");
            scoreView.setText(PrefsHelper.formatPoints(decimalFormat, coins, new StringBuilder(), " pts"));
        }

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        // The flag defaults to true and is cleared before the card is built, so the seed card is
        // created at most once while these preferences survive.
        SharedPreferences preferences = getSharedPreferences("isFirstCard", MODE_PRIVATE);
        boolean isFirstCard = preferences.getBoolean("isfc", true);
        if (isFirstCard) {
            SharedPreferences.Editor editor = ScratchListActivity.this.getSharedPreferences("isFirstCard", MODE_PRIVATE).edit();
            editor.putBoolean("isfc", false);
            editor.apply();
            // Six thumbnail drawables; random.nextInt(6) below picks an index from 0 to 5.
            int[] bitmaps = {R.drawable.ic_scratch_a, R.drawable.ic_scratch_b, R.drawable.ic_scratch_c, R.drawable.ic_scratch_d, R.drawable.ic_scratch_e, R.drawable.ic_scratch_f};
            Random random = new Random();
            // build a random 8-character card id
            String lowercase = "abcdefghijklmnopqrstuvwxyz";
            String uppercase = "abcdefghijklmnopqrstuvwxyz".toUpperCase();
            String digits = "0123456789";
            // The alphabet has 26 + 26 + 10 = 62 characters.
            String alphabet = PrefsHelper.newBuilder(lowercase).append(uppercase).append(digits).toString();
            char[] chars = alphabet.toCharArray();
            scratchCard = new ScratchModel();
            StringBuilder stringBuilder = new StringBuilder();
            // Each of the 8 positions draws an index from 0 to 61 into the 62-character alphabet.
            for (int l = 0; l < 8; l++) {
                char c = chars[new Random().nextInt(chars.length)];
                stringBuilder.append(c);
            }
            //set card id
            scratchCard.setId(stringBuilder.toString());
            //set points
            scratchCard.setPoints(random.nextInt(400) + 100);
            //set bitmap
            scratchCard.setBitmap(bitmaps[random.nextInt(6)]);
            // Points were drawn as nextInt(400) + 100, so they range from 100 to 499; a draw of 0
            // gives 100. The new card starts unscratched (0) before saveCard stores it.
            scratchCard.setAlreadyScratched(0);

            database.saveCard(scratchCard);
        }


        List<ScratchModel> cards = new ArrayList<>();
        // Columns are read by position (0 id, 1 points, 2 drawable id, 3 scratched flag), so this
        // depends on the table's column order.
        Cursor cursor = database.db.rawQuery("SELECT * FROM ScratchCards", null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            int points = cursor.getInt(1);
            int bitmap = cursor.getInt(2);
            int isScratched = cursor.getInt(3);
            cards.add(new ScratchModel(id, points, bitmap, isScratched));
        }
        cursor.close();
        scratchCards = cards;
        // ScratchModel orders by its scratched flag, so cards with 0 come before cards with 1.
        Collections.sort(scratchCards);
        adapter = new ScratchAdapter(ScratchListActivity.this, scratchCards);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // userReference stays null when nobody was signed in during onCreate, so there is nothing
        // to remove.
        if (userReference != null) {
            userReference.removeEventListener(userListener);
        }
    }

    /**
     * Binds ScratchModel entries to item views. It reads points, drawable and flag from each model
     * and hands taps on unscratched cards to ScratchClickListener.
     */
    public class ScratchAdapter extends RecyclerView.Adapter {

        public Context context;
        public List<ScratchModel> cards;
        public ScratchDatabaseHelper database;

        public ScratchAdapter(Context context, List<ScratchModel> cards) {
            this.context = context;
            this.cards = cards;
            // The adapter keeps its own helper and requests a writable database once at
            // construction.
            database = new ScratchDatabaseHelper(context);
            // open the database for writing
            database.getWritableDatabase();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.scratch_list, parent, false);
            return new ScratchViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ScratchAdapter.ScratchViewHolder myHolder = (ScratchAdapter.ScratchViewHolder) holder;

            // One-element arrays give the ReferralListener a place to write results that the
            // ScratchClickListener created in this same bind can later read.
            final boolean[] ischecked = {false};
            final String[] key = {null};
            // uid stays null when signed out and is passed as null to the click listener.
            String uid = null;
            if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                DatabaseReference reference = FirebaseDatabase.getInstance().getReference("User").child(uid);
                ReferralListener referralListener = new ReferralListener(this, ischecked, key);
                reference.addListenerForSingleValueEvent(referralListener);
            }

            // Every bind initialises Unity Ads, installs a RewardedAdsListener and requests both
            // placements.
            UnityAds.initialize(context, getString(R.string.UnityAdID), false);
            RewardedAdsListener listener = new RewardedAdsListener(this, "rewardedVideo", "video");
            UnityAds.setListener(listener);
            UnityAds.load("video");
            UnityAds.load("rewardedVideo");

            final String id = cards.get(position).getId();

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_scale_animation);
            myHolder.cardView.setAnimation(animation);

            // This helper goes to the click listener created for this card.
            ScratchDatabaseHelper helper = new ScratchDatabaseHelper(context);
            int isScratched = cards.get(position).isAlreadyScratched();
            // The points label is filled for every card; the two branches below are exclusive.
            // Only a flag of exactly 1 counts as scratched, and any other value shows the
            // thumbnail.
            myHolder.pointsView.setText(PrefsHelper.newBuilder("").append(cards.get(position).getPoints()).toString());
            if (isScratched == 1) {
                myHolder.thumbnail.setVisibility(View.GONE);
                myHolder.scratchedView.setVisibility(View.VISIBLE);
                myHolder.pointsView.setText(PrefsHelper.newBuilder("").append(cards.get(position).getPoints()).toString());
                myHolder.cardView.setOnClickListener(new NoOpClickListener(this));
            }
            if (isScratched != 1) {
                myHolder.thumbnail.setImageResource(cards.get(position).getBitmap());
                ScratchClickListener scratchCardListener = new ScratchClickListener(this,helper, id, position, "video",myHolder, uid, ischecked,key);

                myHolder.cardView.setOnClickListener(scratchCardListener);
            }
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, and RecyclerView only reuses holders of the same
            // type, so holders are not shared across positions.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Item ids equal list positions.
            return position;
        }


        /**
         * Caches the thumbnail, points label, tappable card layout and scratched back face for one
         * item.
         */
        public class ScratchViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView pointsView;
            public RelativeLayout cardView;
            public RelativeLayout scratchedView;

            public ScratchViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.scratchView);
                pointsView = itemView.findViewById(R.id.points);
                cardView = itemView.findViewById(R.id.relativeLayout);
                scratchedView = itemView.findViewById(R.id.back_r);
            }
        }
    }
}
