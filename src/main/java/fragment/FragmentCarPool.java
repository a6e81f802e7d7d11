/*
 * Lets the user pick a pooling group and, once a location settings check passes, opens PoolOption
 * with that group's id and coordinates. On every resume the groups for the stored phone number are
 * fetched over Retrofit into the spinner. The spinner's selection listener, or the group picker's
 * reply in onActivityResult, writes the chosen group into accid, latitude and longitude. The
 * submit button runs a settings check through mGoogleApiClient, which is connected in onStart and
 * disconnected in onStop, and the check's callback launches PoolOption. One progress dialog field
 * is shared by showdilog and both fetch callbacks.
 */
package fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvero.smartparent.GlobalApp;
import com.dorvero.smartparent.PoolOption;
import com.dorvero.smartparent.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import customviews.MyTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pojo.Pojo_FilteredList;

import pojoresponse.PoolingProviderData;
import pojoresponse.PoolingProviderHeader;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import utils.ActivityFilterResult;
import utils.ConnectionDetector;
import utils.GpsCheck;
import utils.MyPrafrance;
import utils.ToastClass;

public class FragmentCarPool extends AppCompatActivity {

    /**
     * Set to each provider in turn by the fetch loop, so after a fetch it holds the last provider
     * in the reply.
     */
    PoolingProviderData data;
    /**
     * Full provider list from the last reply with code 200; it stays null until then, and while
     * null the group picker refuses to open.
     */
    private List<PoolingProviderData> datas;
    private AppCompatSpinner spin_provider;
    private ImageView backimageView;
    private ProgressDialog dialog;
    /**
     * The chosen group, written by the spinner listener and by onActivityResult; accid stays null
     * until a group is chosen, and submitting then only shows "Select Group".
     */
    private String accid, latitude, longitude;
    private RelativeLayout layoutAccountName;
    private TextView tv_accountName;
    private TextView tooltitle;
    private MyTextView btn_sub;
    private ConnectionDetector detector;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private boolean gpsflag;
    final private int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Written by mResultCallbackFromSettings; a status code outside its three cases leaves the
     * previous value in place.
     */
    private int locationStatus;
    private LocationRequest mLocationRequest;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code for the group picker; onActivityResult reads the reply only when the result
     * code also equals it, so the picker must finish with 100.
     */
    private int code = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_carpool);
        init();

        backimageView = (ImageView) findViewById(R.id.toolback);
        tooltitle = (TextView) findViewById(R.id.tooltitle);
        tooltitle.setText("Car Pool");
        backimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before any submit, because startLocationUpdates builds its settings request
        // from mLocationRequest.
        createLocationRequest();
        // The client carries only the location API and is not connected here; onStart connects it
        // before the user can submit.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .build();
        // Created here because onResume, which always follows onCreate, checks connectivity
        // through it.
        detector = new ConnectionDetector(FragmentCarPool.this);
    }

    private void init() {
        spin_provider = (AppCompatSpinner) findViewById(R.id.pool_provider);
        btn_sub = (MyTextView) findViewById(R.id.pool_btn);
        gpsflag = GpsCheck.isGpsOn(this);
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The settings check answers asynchronously, and mResultCallbackFromSettings goes
                // on with the group once it has stored this check's outcome in locationStatus.
                startLocationUpdates();
            }
        });
        layoutAccountName = (RelativeLayout) findViewById(R.id.layout_selectgroupCarpool);
        tv_accountName = (TextView) findViewById(R.id.tvGroupNameCarpool);
        layoutAccountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datas != null) {
                    Intent intent = new Intent(FragmentCarPool.this, ActivityFilterResult.class);
                    Bundle bundle = new Bundle();
                    // The list goes out under key LIST, the same key onActivityResult reads the
                    // picker's reply from.
                    bundle.putSerializable("LIST", (Serializable) datas);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, code);
                } else {
                    Toast.makeText(FragmentCarPool.this, "Connection error. Unable to get providers.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal 100, the value of code, before the extra is read.
        if (requestCode == resultCode) {
            List<Pojo_FilteredList> list = (List<Pojo_FilteredList>) data.getSerializableExtra("LIST");
            // Every entry overwrites the same fields, so the last one wins: a reply holding groups
            // A then B leaves B's name, id and coordinates.
            for (int i = 0; i < list.size(); i++) {
                Pojo_FilteredList pojoFilteredList = list.get(i);
                tv_accountName.setText(pojoFilteredList.getName());
                accid = pojoFilteredList.getId();
                latitude = pojoFilteredList.getLat();
                longitude = pojoFilteredList.getLng();

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Providers are fetched again on every resume, which replaces the spinner adapter and its
        // selection listener; the chosen group stays selected.
        if (detector.isConnectingToInternet()) {
            getProvider(spin_provider);
        } else {
            ToastClass.showToast(FragmentCarPool.this, "Please check your internet connection or try again later.");
        }
    }

    public void getProvider(final AppCompatSpinner spn_provider) {
        // The dialog is opened before the request and closed by success or failure, whichever
        // arrives.
        showdilog();
        String appName = getApplicationContext().getPackageName();
        final MyPrafrance myPrafrance = new MyPrafrance(FragmentCarPool.this);
        // Parallel to the spinner labels: spinner position i maps to ids.get(i), lat.get(i) and
        // lng.get(i). They stay empty until the reply fills them.
        final List<String> ids = new ArrayList<>();
        final List<String> lat = new ArrayList<>();
        final List<String> lng = new ArrayList<>();
        // The group list is looked up by the phone number kept in preferences together with this
        // app's package name.
        GlobalApp.getRestService().getGroupForPooling(myPrafrance.getStringData("phone"), appName, new Callback<PoolingProviderHeader>() {
            @Override
            public void success(PoolingProviderHeader header, Response response) {
                int status = header.getCode();
                // Only 200 refills the spinner; 409 just shows a toast and leaves the previous
                // adapter, and any other code only closes the dialog.
                if (status == 200) {
                    datas = header.getData();
                    List<String> list = new ArrayList<>();
                    int count = datas.size();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            data = datas.get(i);
                            list.add(data.getAccountName());
                            ids.add(data.getAccountID());
                            lat.add(data.getLatitude());
                            lng.add(data.getLongitude());
                        }
                    }
                    if (list.size() > 0) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(FragmentCarPool.this, android.R.layout.simple_spinner_dropdown_item, list);
                        spn_provider.setAdapter(adapter);
                        // A new adapter selects its first entry; keep the group already chosen.
                        spn_provider.setSelection(Math.max(ids.indexOf(accid), 0));
                    } else {
                        Toast.makeText(FragmentCarPool.this, "No provider is available ", Toast.LENGTH_LONG).show();
                        // Clears labels left over from an earlier fetch.
                        spn_provider.setAdapter(null);
                    }
                } else if (status == 409) {
                    Toast.makeText(FragmentCarPool.this, "No provider is available ", Toast.LENGTH_LONG).show();
                }
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (null != dialog) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        // Registered before the reply arrives; the size check below ignores selection events that
        // fire while the lists are still empty.
        spn_provider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (ids.size() > 0) {
                    accid = ids.get(i);
                    latitude = lat.get(i);
                    // This also runs for the setSelection made after each fetch, so the
                    // coordinates follow the reselected group.
                    longitude = lng.get(i);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Stores the outcome of the location settings check in locationStatus, then opens PoolOption
     * for the chosen group when location is on. With location off the user turns it on
     * and submits again.
     */
    private ResultCallback<LocationSettingsResult> mResultCallbackFromSettings = new ResultCallback<LocationSettingsResult>() {
        @Override
        public void onResult(LocationSettingsResult result) {
            final Status status = result.getStatus();
            switch (status.getStatusCode()) {
                // Outcomes are only recorded in the switch; whether PoolOption opens is decided
                // once, after it.
                case LocationSettingsStatusCodes.SUCCESS:
                    locationStatus = LocationSettingsStatusCodes.SUCCESS;
                    break;
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    try {
                        // Opens the system dialog to turn location on, and its result returns
                        // under REQUEST_CHECK_SETTINGS. RESOLUTION_REQUIRED is stored only if the
                        // dialog actually launched.
                        status.startResolutionForResult(FragmentCarPool.this, REQUEST_CHECK_SETTINGS);
                        locationStatus = LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
                    } catch (IntentSender.SendIntentException e) {
                        // The dialog could not open, so location stays unavailable.
                        locationStatus = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    locationStatus = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
                    ToastClass.showToast(FragmentCarPool.this, "GPS not available");
                    break;
            }
            // Only SUCCESS goes further; after the resolution dialog opens, nothing else happens
            // until the next submit.
            if (locationStatus == LocationSettingsStatusCodes.SUCCESS) {
                if (detector.isConnectingToInternet()) {
                    if (accid != null) {
                        Intent intent = new Intent(FragmentCarPool.this, PoolOption.class);
                        // PoolOption receives the group under the keys accid, lat and lng.
                        intent.putExtra("accid", accid);
                        intent.putExtra("lat", latitude);
                        intent.putExtra("lng", longitude);
                        startActivity(intent);
                    } else {
                        ToastClass.showToast(FragmentCarPool.this, "Select Group");
                    }
                } else {
                    ToastClass.showToast(FragmentCarPool.this, "Please check your internet connection or try again later.");
                }
            }
        }
    };

    private void showdilog() {
        // A request still waiting gives its dialog up to this one, which either reply dismisses.
        if (dialog != null)
            dialog.dismiss();
        dialog = new ProgressDialog(FragmentCarPool.this, R.style.StyledDialog);
        // Shows the demo_progress drawable as its spinner, with no icon and the text "Please
        // wait".
        dialog.setProgressStyle(android.R.style.Widget_SeekBar);
        dialog.setIcon(null);
        dialog.setMessage("Please wait");
        dialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.demo_progress));
        // Back cannot close it, so only a fetch reply or a newer showdilog call removes it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Only its high-accuracy priority is used, as the requirement the settings check tests
     * against.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void startLocationUpdates() {
        // Checks the device's location settings against mLocationRequest; it asks for no location
        // updates itself.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // Marks location as required for the check, which changes how the system dialog is worded.
        builder.setAlwaysShow(true);
        // Answered asynchronously through mResultCallbackFromSettings on the client that onStart
        // connected.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(mResultCallbackFromSettings);
    }

    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The connected check keeps disconnect from being called on a client that never finished
        // connecting.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }
}
