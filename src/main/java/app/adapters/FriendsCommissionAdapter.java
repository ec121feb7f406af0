/*
 * Shows one row per referral earning with the friend's name and lifetime earning divided by ten.
 * Once the last position has bound, it also sums every lifetime earning. It then writes that sum
 * divided by ten as "earning" under the signed-in user's ReferralEarnings node.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ralnorex.growfy.Model.Earn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FriendsCommissionAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<Earn> earnings;
    /**
     * Stays zero until the last position binds. It then holds the raw sum and keeps it for later
     * binds until the last row binds again.
     */
    public int totalEarnings = 0;

    public FriendsCommissionAdapter(Context context, ArrayList<Earn> earnings) {
        this.context = context;
        this.earnings = earnings;
    }

    @Override
    public int getItemCount() {
        return earnings.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.friends_commissions_layout, viewGroup,false);
        return new CommissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CommissionViewHolder holder = (CommissionViewHolder) viewHolder;
        holder.nameView.setText(earnings.get(position).getName());
        // Integer division drops the remainder, so 1234 shows as 123.
        String lifeTime = Integer.toString(earnings.get(position).getLifeTimeEarning() / 10);
        holder.coinsView.setText(lifeTime);
        // The sum is rebuilt from the whole list, not from the rows bound so far. For example,
        // earnings 1000 and 2345 give 3345.
        if (position == (earnings.size() - 1)) {
            totalEarnings = 0;
            for (int j = 0; j < earnings.size(); j++) {
                totalEarnings += earnings.get(j).getLifeTimeEarning();
            }
        }
        // Once the sum is nonzero, every bind writes it, including later binds from scrolling. A
        // sum of 3345 stores 334.
        if (totalEarnings != 0) {
            int total = totalEarnings / 10;
            Map<String, Object> earningsTotal = new HashMap<>();
            earningsTotal.put("earning", total);
            // A user must be signed in before rows bind, because getCurrentUser() is dereferenced.
            // updateChildren replaces only the earning key.
            DatabaseReference reference = FirebaseDatabase.getInstance().getReference("ReferralEarnings").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
            reference.updateChildren(earningsTotal);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
    }

    public static class CommissionViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;
        public final TextView coinsView;

        public CommissionViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            coinsView = itemView.findViewById(R.id.totalCoins);
        }
    }
}
