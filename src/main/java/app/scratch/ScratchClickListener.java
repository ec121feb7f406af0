/*
 * Handles a click on a scratch card. It first looks up the card's isAlreadyScratched value in the
 * local ScratchCards table. If the value is not 1, it opens a dialog that shows the card's points
 * and cover image, and it attaches a ScratchRevealListener that carries the points. The user id
 * and the shared referral arrays are kept here so that code holding the reveal listener can reach
 * them.
 */
package app.scratch;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.earnify.earnmoney.growfy.R;
import com.ralnorex.growfy.Scratch.ScratchListActivity;
import com.ralnorex.growfy.Scratch.ScratchView;

public class ScratchClickListener implements View.OnClickListener {
    public final ScratchListActivity.ScratchAdapter host;
    public final ScratchDatabaseHelper dbHelper;
    /**
     * The key used for the SQLite lookup. The key is the table's primary key, so at most one row
     * matches.
     */
    public final String cardId;
    /**
     * The position in host.cards from which the points and image are read.
     */
    public final int cardIndex;
    public final ScratchListActivity.ScratchAdapter.ScratchViewHolder holder;
    public final String UID;
    public final boolean[] referredFlags;
    public final String[] referrers;

    public ScratchClickListener(ScratchListActivity.ScratchAdapter scratchAdapter, ScratchDatabaseHelper dbHelper, String id, int position, String placementId, ScratchListActivity.ScratchAdapter.ScratchViewHolder holder, String userId, boolean[] referredFlags, String[] referrers) {
        host = scratchAdapter;
        this.dbHelper = dbHelper;
        this.cardId = id;
        this.cardIndex = position;
        this.holder = holder;
        this.UID = userId;
        this.referredFlags = referredFlags;
        this.referrers = referrers;
    }

    @Override
    public void onClick(View view) {
        // The id is passed as a bound argument and is not joined into the SQL text.
        Cursor cursor = dbHelper.db.rawQuery("SELECT isAlreadyScratched FROM ScratchCards WHERE id = ?", new String[]{cardId});
        cursor.moveToFirst();
        // the last matching row decides; no row means not scratched yet
        int alreadyScratched;
        if (cursor.moveToFirst()) {
            do {
                alreadyScratched = cursor.getInt(cursor.getColumnIndex("isAlreadyScratched"));
            } while (cursor.moveToNext());
        } else {
            alreadyScratched = 0;
        }


        // Any value other than 1 opens the dialog, including 0 and the case where the card has no
        // row.
        if (alreadyScratched != 1) {
            final Dialog dialog = new Dialog(host.context);
            // The background is made transparent only when setDialogContent returns a non-null
            // result.
            if (app.util.PrefsHelper.setDialogContent(dialog, R.layout.scratch_b, true, false) != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            ScratchView scratchView = dialog.findViewById(R.id.scratchView);
            TextView pointsView = dialog.findViewById(R.id.points);
            // The same value is shown in the dialog and passed to the reveal listener, so the
            // label and the points handed on cannot differ.
            int points = host.cards.get(this.cardIndex).getPoints();
            pointsView.setText("+ " + points);
            scratchView.setScratchImage(host.cards.get(cardIndex).getBitmap());
            scratchView.setRevealListener(new ScratchRevealListener(this, points));


        }
    }

    /**
     * Pairs the originating click listener with the card's points. CoinCreditTask reaches the user
     * id and referral arrays through clickListener.
     */
    public class ScratchRevealListener implements ScratchView.RevealListener {
        public final ScratchClickListener clickListener;
        public final int points;

        public ScratchRevealListener(ScratchClickListener scratchClickListener, int points) {
            clickListener = scratchClickListener;
            this.points = points;
        }
    }
}
