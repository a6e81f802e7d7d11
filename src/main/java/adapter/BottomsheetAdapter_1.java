/*
 * Binds each PojoCoupon to a row of name and bus, and keeps one row highlighted by its index. A
 * tap on any row but the last moves the highlight and redraws the whole list. The last row, the
 * blank coupon, can never be chosen.
 */
package adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvero.smartparent.R;

import java.util.List;

import belsatix.PojoCoupon;

/**
 * The children on the map, side by side: child name and bus, the tracked one marked. The list
 * ends with a blank coupon, shown as an empty space.
 */
public class BottomsheetAdapter_1 extends RecyclerView.Adapter<BottomsheetAdapter_1.Holder> {
    private final Activity activity;
    private final List<PojoCoupon> coupons;
    /**
     * Index of the highlighted row, first set by the caller and then changed only by taps.
     */
    private int selected;

    public BottomsheetAdapter_1(Activity activity, List<PojoCoupon> coupons, int selected) {
        this.activity = activity;
        this.coupons = coupons;
        this.selected = selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.adapter_bottomsheet_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PojoCoupon coupon = coupons.get(position);
        holder.name.setText(coupon.name);
        holder.bus.setText(coupon.assetName);
        // A coupon without a code keeps its space but is not drawn, because INVISIBLE, unlike
        // GONE, still takes room in the list.
        holder.itemView.setVisibility(coupon.couponcode == null ? View.INVISIBLE : View.VISIBLE);
        // Every bind sets the background one way or the other, because a recycled row keeps the
        // colour of the coupon it showed before.
        holder.itemView.setBackgroundColor(position == selected
                ? ContextCompat.getColor(activity, R.color.selected) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not taken from the bind, since rows
                // can move after binding; NO_POSITION means the row is leaving the list.
                int position = holder.getAdapterPosition();
                // Subtracting one leaves out the last row: with 4 coupons only positions 0 to 2
                // can be chosen.
                if (position != RecyclerView.NO_POSITION && position < coupons.size() - 1) {
                    selected = position;
                    // A full refresh clears the old highlight and paints the new one in the same
                    // pass.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView bus;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.sheetChildName);
            bus = (TextView) itemView.findViewById(R.id.sheetBusNumber);
        }
    }
}
