/*
 * Reads the group list from the Intent, shows the names that contain the typed text, and returns
 * the tapped group. shown and names are refilled together on every change, so one list position
 * points to the same group in both. The tap handler relies on that to map a row back to its
 * PoolingProviderData before wrapping it in a one-element Pojo_FilteredList list.
 */
package utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvero.smartparent.BarActivity;
import com.dorvero.smartparent.R;

import java.util.ArrayList;
import java.util.List;

import pojo.Pojo_FilteredList;
import pojoresponse.PoolingProviderData;

/**
 * The pooling groups of "LIST", filtered by the name typed. A tap returns result code 100 with
 * "LIST" holding the group tapped.
 */
public class ActivityFilterResult extends BarActivity {
    public static final int RESULT_GROUP = 100;
    /**
     * Runs parallel to names: the groups that passed the last filter, in the same order.
     */
    private final List<PoolingProviderData> shown = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * The full list from the Intent; it is never changed here, so every filter starts from all
     * groups.
     */
    private List<PoolingProviderData> groups;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting screen must put a Serializable list of PoolingProviderData under "LIST";
        // the cast is unchecked, and filter iterates the list straight away.
        groups = (List<PoolingProviderData>) getIntent().getSerializableExtra("LIST");
        ListView list = (ListView) findViewById(R.id.filterList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        // The adapter has to exist before this first call, since filter notifies it; an empty text
        // matches every name, so the whole list shows at first.
        filter("");
        ((EditText) findViewById(R.id.filterText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, so each keystroke rebuilds both lists from the full group
                // list.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts rows of the filtered list, so it is looked up in shown, not in
                // groups. With the filter "ri" and the groups Maria, Bob and Rita, position 1 is
                // Rita.
                PoolingProviderData group = shown.get(position);
                ArrayList<Pojo_FilteredList> picked = new ArrayList<>();
                picked.add(new Pojo_FilteredList(group.getAccountName(), group.getAccountID(), group.getLatitude(), group.getLongitude()));
                // The pick goes back as an ArrayList under the same "LIST" key the groups came in
                // with; result code 100 marks it as a pick.
                setResult(RESULT_GROUP, new Intent().putExtra("LIST", picked));
                finish();
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.filter_result;
    }

    private void filter(String text) {
        shown.clear();
        names.clear();
        for (PoolingProviderData group : groups) {
            // Case-insensitive substring match that ignores spaces around the typed text, so " RI
            // " matches "Maria".
            if (group.getAccountName().toLowerCase().contains(text.trim().toLowerCase())) {
                shown.add(group);
                names.add(group.getAccountName());
            }
        }
        // Tells the ListView that names changed; without this call the rows would keep showing the
        // previous filter.
        adapter.notifyDataSetChanged();
    }
}
