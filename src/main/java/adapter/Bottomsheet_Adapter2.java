/*
 * Lists RouteData stops as rows of number and name. Rows are bound straight from the list the
 * caller gave, so later changes to that list show only after the caller notifies this adapter.
 */
package adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvero.smartparent.R;

import java.util.List;

import pojoresponse.RouteData;

/**
 * The bus's stops in order, numbered from 1 as the map's stop markers are.
 */
public class Bottomsheet_Adapter2 extends RecyclerView.Adapter<Bottomsheet_Adapter2.Holder> {
    private final Activity activity;
    private final List<RouteData> stops;

    public Bottomsheet_Adapter2(Activity activity, List<RouteData> stops) {
        this.activity = activity;
        this.stops = stops;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.adapter_stop, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Numbers start from 1: the stop at position 0 shows "1" and the stop at position 4 shows
        // "5".
        holder.number.setText(String.valueOf(position + 1));
        holder.name.setText(stops.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    /**
     * Holds the row's two text views so that binding does not look them up again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            number = (TextView) itemView.findViewById(R.id.stopNumber);
            name = (TextView) itemView.findViewById(R.id.stopName);
        }
    }
}
