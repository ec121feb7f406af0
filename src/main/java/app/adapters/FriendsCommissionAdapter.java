package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.b.o.b0.q;
import c.b.b.o.c_2;
import c.b.b.o.e_2;
import c.b.b.o.g;
import c.b.b.o.j;
import c.b.b.o.z.b_2;
import c.b.b.o.z.l;
import c.b.b.o.z.r0;
import c.b.b.o.z.z0.f_2;
import c.b.b.o.z.z0.m;
import c.b.b.o.z.z0.n;

import com.earnify.earnmoney.growfy.R;
import com.google.firebase.auth.FirebaseAuth;
import com.ralnorex.growfy.Model.Earn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class FriendsCommissionAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<Earn> earnings;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.friends_commissions_layout, viewGroup,false);
        return new CommissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder y, int i) {
        CommissionViewHolder holder = (CommissionViewHolder) y;
        holder.nameView.setText(earnings.get(i).getName());
        String lifeTime = Integer.toString(earnings.get(i).getLifeTimeEarning() / 10);
        holder.coinsView.setText(lifeTime);
        if (i == (earnings.size() - 1)) {
            totalEarnings = 0;
            for (int j = 0; j < earnings.size(); j++) {
                int total = earnings.get(j).getLifeTimeEarning();
                totalEarnings += total;
            }
        }
        if (totalEarnings != 0) {
            int total = totalEarnings / 10;
            Map<String, Object> earningsTotal = new HashMap<>();
            earningsTotal.put("earning", total);
            g reference = j.a().b("ReferralEarnings").g(FirebaseAuth.getInstance().f.o());
            // Validate the update map and queue the multi-path write
            Object converted = c.b.b.o.z.z0.o.a_2.f(earningsTotal);
            m.b(converted instanceof Map, "");
            Map updates = (Map) converted;
            l path = reference.b;
            Pattern pattern = n.a;
            TreeMap<l, c.b.b.o.b0.n> nodes = new TreeMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) updates.entrySet()) {
                l childPath = new l((String) entry.getKey());
                Object value = entry.getValue();
                r0.e(path.g(childPath), value);
                String childName;
                if (!childPath.isEmpty()) {
                    childName = childPath.k().a;
                } else {
                    childName = "";
                }
                if (childName.equals(".sv") || childName.equals(".value")) {
                    throw new c_2("Path '" + childPath + "' contains disallowed child name: " + childName);
                }
                c.b.b.o.b0.n node = childName.equals(".priority") ? q.b(childPath, value) : c.b.a.b.a_2.a(value);
                n.d(value);
                nodes.put(childPath, node);
            }
            l previous = null;
            for (l current : nodes.keySet()) {
                m.b(previous == null || previous.compareTo(current) < 0, "");
                if (previous != null && previous.j(current)) {
                    throw new c_2("Path '" + previous + "' is an ancestor of '" + current + "' in an update.");
                }
                previous = current;
            }
            b_2 merge = b_2.k(nodes);
            f_2 source = m.g(null);
            reference.a.s(new e_2(reference, merge, source, updates));
            c.b.a.a.g.e_2 task = (c.b.a.a.g.e_2) source.a;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder y) {
        CommissionViewHolder holder = (CommissionViewHolder) y;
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
