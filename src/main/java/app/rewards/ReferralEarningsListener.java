package app.rewards;

import android.annotation.SuppressLint;

import app.adapters.FriendsCommissionAdapter;

import c.b.b.o.a_2;
import c.b.b.o.b_2;
import c.b.b.o.j;
import c.b.b.o.q;
import c.b.b.o.v;

import com.ralnorex.growfy.Model.Earn;
import com.ralnorex.growfy.FriendsCommission;

public class ReferralEarningsListener implements v {

    public final FriendsCommission earnings;

    public ReferralEarningsListener(FriendsCommission earnings) {
        this.earnings = earnings;
    }

    @Override
    public void a(b_2 dataSnapshot) {
    }

    @Override
    public void b(a_2 dataSnapshot) {
        earnings.friendsList.clear();
        for (a_2 snapshot : dataSnapshot.c()) {
            earnings.userName = "" + snapshot.a("uid").d();
            q reference = j.a().b("User").d("uid").b(earnings.userName);
            v listener = new v() {
                @Override
                @SuppressLint("SetTextI18n")
                public void b(a_2 data) {
                    for (a_2 snapshot1 : data.c()) {
                        Earn earn = c.b.b.o.z.z0.o.a_2.b(snapshot1.a.a.getValue(), Earn.class);
                        earnings.friendsList.add(earn);
                    }
                    earnings.friendsAdapter = new FriendsCommissionAdapter(earnings, earnings.friendsList);
                    earnings.friendsRecyclerView.setAdapter(earnings.friendsAdapter);
                    earnings.totalFriendsJoinedView.setText(String.valueOf(earnings.friendsAdapter.getItemCount()));
                }

                @Override
                public void a(b_2 dataSnapshot) {
                }
            };
            reference.a(new c.b.b.o.z.s0(reference.a, new c.b.b.o.o(reference, listener), reference.c()));
        }
    }
}
