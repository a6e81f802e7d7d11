/*
 * Supplies CountryDatum records to an AdapterView, showing only each record's name in a
 * popup_window row. The inflater comes from the Activity passed to the constructor. Rows are
 * recycled through a ViewHolder stored as the view tag, so findViewById runs only when a fresh row
 * is inflated.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvero.smartparent.R;

import customviews.MyTextView;

import java.util.List;

import pojoresponse.CountryDatum;

public class CountryAdapterrr extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private Context ctx = null;
    private List<CountryDatum> listarray = null;

    public CountryAdapterrr(Activity act, List<CountryDatum> data) {
        this.ctx = act;
        mInflater = act.getLayoutInflater();
        listarray = data;
    }

    public int getCount() {
        return listarray.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout's root layout parameters are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.popup_window, null);
            holder.titlename = (MyTextView) convertView.findViewById(R.id.textView_titllename);
            // The tag carries the holder so the else branch can reuse the looked-up text view when
            // the row is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is expected to stay below listarray.size(), which getCount reports.
        CountryDatum datum = listarray.get(position);
        holder.titlename.setText(datum.getName());
        return convertView;
    }

    private static class ViewHolder {
        public MyTextView titlename;

    }
}
