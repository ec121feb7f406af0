/*
 * Fills the FriendsCommission screen from a snapshot whose children each carry a uid. For every
 * child it queries User for records with that uid, and when each answer arrives it appends them as
 * Earn objects to friendsList, then rebuilds the adapter and shows the item count.
 */
package app.rewards;

import android.annotation.SuppressLint;

import app.adapters.FriendsCommissionAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.FriendsCommission;

public class ReferralEarningsListener implements ValueEventListener {

    public final FriendsCommission earnings;

    public ReferralEarningsListener(FriendsCommission earnings) {
        this.earnings = earnings;
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // The list is emptied on each delivery; with no children the adapter and count are left as
        // they were.
        earnings.friendsList.clear();
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // A missing uid yields the string "null"; userName is overwritten per child, but each
            // Query takes the value when it is built.
            earnings.userName = "" + snapshot.child("uid").getValue();
            Query reference = FirebaseDatabase.getInstance().getReference("User").orderByChild("uid").equalTo(earnings.userName);
            ValueEventListener listener = new ValueEventListener() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onDataChange(DataSnapshot data) {
                    for (DataSnapshot snapshot1 : data.getChildren()) {
                        Earn earn = snapshot1.getValue(Earn.class);
                        earnings.friendsList.add(earn);
                    }
                    // A fresh adapter is set after each answer, so the count grows as answers
                    // arrive: three single-record answers show 1, 2, then 3.
                    earnings.friendsAdapter = new FriendsCommissionAdapter(earnings, earnings.friendsList);
                    earnings.friendsRecyclerView.setAdapter(earnings.friendsAdapter);
                    earnings.totalFriendsJoinedView.setText(String.valueOf(earnings.friendsAdapter.getItemCount()));
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            };
            reference.addListenerForSingleValueEvent(listener);
        }
    }
}
