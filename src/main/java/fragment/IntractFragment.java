/*
 * Fetches the school websites for the stored phone number and lists them through IntractAdapter.
 * The request starts in onCreate, and its callback either fills the list or shows a toast;
 * layout() is BarActivity's hook for this screen's layout.
 */
package fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.dorvero.smartparent.BarActivity;
import com.dorvero.smartparent.GlobalApp;
import com.dorvero.smartparent.R;

import java.util.List;

import adapter.IntractAdapter;
import pojoresponse.IntractUrlData;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import utils.MyPrafrance;
import utils.ToastClass;

/**
 * The school's websites; a tap opens one inside the app.
 */
public class IntractFragment extends BarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = (ListView) findViewById(R.id.intractList);
        // With no phone stored, MyPrafrance returns "NA", and that text is sent as the number.
        GlobalApp.getRestService().getWebsites(new MyPrafrance(this).getStringData("phone"), new Callback<List<IntractUrlData>>() {
            @Override
            public void success(List<IntractUrlData> websites, Response response) {
                // The list is final so the callback can reach it; each successful reply sets a
                // fresh adapter.
                list.setAdapter(new IntractAdapter(IntractFragment.this, websites));
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure no adapter is set, so the list stays empty.
                ToastClass.showToast(IntractFragment.this, "Connection error.Try again.");
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.intract;
    }
}
