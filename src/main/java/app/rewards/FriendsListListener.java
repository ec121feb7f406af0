/*
 * Rebuilds the friends list that FriendsCommission shows from a snapshot of friend entries. The
 * uid of each child starts a separate one-shot query on User for the matching record. Each reply
 * appends its matches to commission.friendsList, then replaces the adapter and updates the count
 * text, so the screen is refreshed after every reply.
 */
package app.rewards;

import android.annotation.SuppressLint;

import app.adapters.FriendsCommissionAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.ralnorex.growfy.FriendsCommission;
import com.ralnorex.growfy.Model.Earn;

public class FriendsListListener implements ValueEventListener {

    public final FriendsCommission commission;

    public FriendsListListener(FriendsCommission commission) {

        this.commission = commission;

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // Clearing first means each delivery of the snapshot starts from an empty list instead of
        // adding to the previous one.
        commission.friendsList.clear();

        /* Reading value from each snapshot */
        for(DataSnapshot snapshot : dataSnapshot.getChildren()) {

            // String concatenation turns a missing uid into the text null. The query below
            // captures the value now, so overwriting userName on the next pass does not change it.
            commission.userName = "" + snapshot.child("uid").getValue() + "";

            Query reference = FirebaseDatabase.getInstance()
                .getReference("User")
                .orderByChild("uid")
                .equalTo(commission.userName);

            ValueEventListener userListener = new ValueEventListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    /* Reading value from each snapshot */
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {

                        Earn friend = snapshot.getValue(Earn.class);

                        commission.friendsList.add(
                                friend
                        );

                    }

                    /* Creating and Displaying the friendsAdapter */
                    commission.friendsAdapter = new FriendsCommissionAdapter(commission, commission.friendsList);
                    commission.friendsRecyclerView.setAdapter(commission.friendsAdapter);
                    // Example: with three friends whose uids each match one user, the text shows
                    // 1, then 2, then 3, each followed by a space.
                    commission.totalFriendsJoinedView.setText(commission.friendsList.size() + " ");

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {}

            };

            /* Listening once for the matching user records */
            reference.addListenerForSingleValueEvent(userListener);

        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {}

}
