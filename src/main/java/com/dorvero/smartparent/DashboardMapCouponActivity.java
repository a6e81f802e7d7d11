/*
 * Shows a live map of the vehicle linked to the chosen coupon and polls the tracking service every
 * ten seconds, moving a bus marker from one fix to the next. onCreate binds the views and starts
 * the services. onMapReady stores the map and calls getCouponsList, which refreshes the local
 * coupon store and then calls getDataFromIntent to pick the coupon to track. goTrack, getBusRoute,
 * startDrawingRoute and getAssetDetails then fill in the marker, the stop list, the travel-time
 * estimate and the video button. The fields selectedStudent, oldPosition, newPosition,
 * deviceLastDataTime and mCrntMarker carry state from one poll response to the next. A separate
 * handler cycles a pager of user notices every five seconds.
 */
package com.dorvero.smartparent;

import MYView.TView;

import adapter.BottomsheetAdapter_1;
import adapter.Bottomsheet_Adapter2;
import adapter.NoticePagerAdapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import animation.LatLngInterpolator;
import animation.MarkerAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvero.smartparent.NotificationService.NotificationJobService;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import fragment.FragementsRequestCoupons;
import fragment.FragmentCarPool;
import fragment.FragmentFeed;
import fragment.FragmentFeedBack;
import fragment.FragmentSettings;
import fragment.FragmentsGroups;
import fragment.IntractFragment;
import fragment.LocationAlertFragment;
import fragment.NoticeHistoryFragment;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pojoresponse.Data;
import pojoresponse.Live_getAssetDetail;
import pojoresponse.Live_getAssetDetailHeader;
import pojoresponse.NoticeForUserResponse;
import pojoresponse.NoticesForUserHeader;
import pojoresponse.Pojoresponce;
import pojoresponse.RouteCodeMessage;
import pojoresponse.RouteData;
import pojoresponse.TrackRespo;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import belsatix.MyRoomControl;
import belsatix.PojoCoupon;

import route.AbstractRouting;
import route.Route;
import route.RouteException;
import route.Routing;
import route.RoutingListener;

import utils.ConnectionDetector;
import utils.DateFormate;
import utils.GetAddress;
import utils.ImageConverter;
import utils.MyAlert;
import utils.MyPrafrance;
import com.dorvero.smartparent.SliderActivity.MyRecycleItemClick;
import utils.P;
import utils.ProgressBar;
import utils.ToastClass;

import views.CircleImageView;

import vpn.StartVpn;

/**
 * Receives drawer selections, the map instance once it is ready, and driving-route results from
 * the routing builder, all through the interfaces listed here.
 */
public class DashboardMapCouponActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, RoutingListener {
    @BindView(R.id.drawerLayoutNew)
    DrawerLayout drawerLayout;
    @BindView(R.id.navigationHlp)
    NavigationView navigationSlider;
    /**
     * Preference store that holds the phone, password, locations and counters; the code treats the
     * string "NA" as "no value" for these keys.
     */
    private MyPrafrance session;
    private Activity activity;
    /**
     * Coupon being tracked. It stays null until getDataFromIntent finds at least one stored
     * coupon, and the poll runnable checks it before calling goTrack.
     */
    private PojoCoupon selectedStudent;
    private ConnectionDetector detector;
    // pointer location in Google Map
    private Marker mCrntMarker;
    /**
     * Previous fix. Null means the next successful track response is handled as a first fix, which
     * centres the camera and loads the route and travel time.
     */
    private LatLng oldPosition = null;
    /**
     * Latest fix from goTrack. The zoom, navigate and set-alert buttons return early while it is
     * still null.
     */
    private LatLng newPosition;
    /**
     * Main-thread handler that runs the ten-second poll runnable.
     */
    private Handler handler;
    /**
     * Device timestamp of the last fix that was drawn. A new fix with the same device time is not
     * redrawn. The first comparison happens on the second response, so that response is redrawn
     * unless its device time equals this initial string.
     */
    private String deviceLastDataTime = "RANDOM";
    @BindView(R.id.rv1)
    RecyclerView rvCouponList;
    @BindView(R.id.bottomsheet)
    RelativeLayout bottomsheet;
    /**
     * Progress dialog shown in onCreate and when the coupon changes; the coupon-list and track
     * callbacks hide it.
     */
    private ProgressBar alert;
    @BindView(R.id.tvCurrentAddress)
    TView tvCurrentAddress;
    @BindView(R.id.datetime)
    TView datetime;
    @BindView(R.id.schoolname)
    TView schoolname;
    @BindView(R.id.pic2)
    ImageView pic2;
    @BindView(R.id.vehicleSpeed)
    TView vehicleSpeed;
    @BindView(R.id.tvnostoppage)
    TView tvnostoppage;
    @BindView(R.id.estTime)
    TView estTime;
    @BindView(R.id.vehicleNum)
    TView vehicleNum;
    @BindView(R.id.online)
    TView online;
    @BindView(R.id.addressBackground)
    LinearLayout addressBackground;
    @BindView(R.id.rv2)
    RecyclerView rvRoutePoints;
    @BindView(R.id.noticeTvRed)
    TView noticeTvRed;
    @BindView(R.id.subNameTvRed)
    TView subNameTvRed;
    @BindView(R.id.imgRefresh)
    ImageView btnRefresh;
    @BindView(R.id.maptypee)
    FloatingActionButton maptypee;
    @BindView(R.id.locationn)
    FloatingActionButton locationn;
    @BindView(R.id.btnNav)
    FloatingActionButton btnNav;
    @BindView(R.id.btn_traffic)
    FloatingActionButton btnTraffic;
    @BindView(R.id.livevideo)
    FloatingActionButton livevideo;
    @BindView(R.id.addalertt)
    FloatingActionButton addalertt;
    /**
     * First entry of the asset-detail response. It is set only on code 200 and supplies the
     * connection extras for the live video launch.
     */
    private Live_getAssetDetail assetDetails;
    @BindView(R.id.fabReqcoupon)
    FloatingActionButton fabAddCoupon;
    @BindView(R.id.img_redDropDown)
    ImageView imgRedDropDown;
    private TextView profilename, profileNumber;
    private CircleImageView userImage;
    @BindView(R.id.notificationCountText)
    TextView notificationCountText;
    @BindView(R.id.viewPagerNotice)
    ViewPager viewPager;
    /**
     * Linear interpolator created in onMapReadyWork and passed to each marker animation in
     * addGoogleMarker.
     */
    private LatLngInterpolator interpolator;
    private GoogleMap googleMap;
    /**
     * Separate handler for the notice cycle, so onDestroy can cancel it on its own.
     */
    Handler noticehandler = new Handler();
    /**
     * Static, so it is shared by every instance of this activity. Update resets it to 0 when it
     * reaches NUM_PAGES.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private List<NoticeForUserResponse> listNotice;
    @BindView(R.id.layNoticeRed)
    RelativeLayout layNoticeRed;
    /**
     * True while notices exist. setInformation reads it so the red banner is not hidden when the
     * vehicle has no sub-name.
     */
    private boolean ISNOTICE = false;
    private FusedLocationProviderClient mFusedLocationClient;
    @BindView(R.id.imgnotice)
    ImageView imgnotice;
    /**
     * Coupons loaded from the local store, with one blank PojoCoupon appended at the end. The item
     * click listener skips that last index.
     */
    private List<PojoCoupon> couponList;
    @BindView(R.id.fab_AddCoupon)
    com.github.clans.fab.FloatingActionButton fabAddCopn;
    @BindView(R.id.fab_ReqCoupon)
    com.github.clans.fab.FloatingActionButton fabRequestCopn;
    @BindView(R.id.fabmenu)
    FloatingActionMenu fabMenu;
    /**
     * When the location permission is granted, asks for a single location fix. When it is denied,
     * only a toast lists the denied permissions.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            startLocationUpdates();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {
            Toast.makeText(activity, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Local coupon store: getCouponsList saves or deletes coupons in it, and getDataFromIntent
     * reads them back.
     */
    MyRoomControl roomcontrol;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this tracking map is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Must run before any @BindView field is used, because every view call below relies on
        // these bindings.
        ButterKnife.bind(this);
        activity = this;

        roomcontrol = MyRoomControl.getInstance(activity);
        detector = new ConnectionDetector(activity);
        session = MyPrafrance.getInstance(DashboardMapCouponActivity.this);
        alert = ProgressBar.getInsatnce(activity);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activity);

        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady. googleMap stays null until then, which is why the
        // coupon fetch and polling start from that callback.
        mapFragment.getMapAsync(DashboardMapCouponActivity.this);


        handler = new Handler();
        navigationSlider.setNavigationItemSelectedListener(this);

        // Either requests the location permission or, if it is already granted and GPS is on,
        // stores the last known location in the preferences.
        checkPermission();

        getIdsNavHeaderItems();
        // Any "alertmessage" broadcast refreshes the notification badge. onDestroy unregisters
        // this receiver.
        registerReceiver(receiver, new IntentFilter("alertmessage"));
        // Stays visible until the coupon-list or track response hides it.
        alert.showProgress();

        rvCouponList.addOnItemTouchListener(new MyRecycleItemClick(activity, new MyRecycleItemClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (detector.isConnectingToInternet()) {
                    // The last index is the blank entry that getDataFromIntent appends, so taps on
                    // it do nothing.
                    if (position != couponList.size() - 1) {
                        // Tapping the coupon that is already selected does nothing, which avoids
                        // clearing the map and reloading the same data.
                        if (selectedStudent.couponcode.equalsIgnoreCase(couponList.get(position).couponcode)) {
                            return;
                        } else {
                            alert.showProgress();

                            // Removes any pending poll before posting a new one, so one ten-second
                            // cycle restarts from this tap.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 10000);
                            selectedStudent = couponList.get(position);

                            vehicleNum.setText(selectedStudent.assetName);
                            schoolname.setText(selectedStudent.name);

                            // Clearing the map removes the bus, stop and user markers. Resetting
                            // oldPosition makes goTrack treat the next response as a first fix and
                            // draw them all again.
                            googleMap.clear();
                            oldPosition = null;
                            goTrack();
                            // The asset-detail request for the new coupon is posted two seconds
                            // after the track request.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getAssetDetails(session.getStringData("phone"), selectedStudent.couponcode);
                                }
                            }, 2000);

                        }
                    }
                } else {
                    MyAlert.showAlertDialod(activity, "Please check your internet connection or try again later.");
                }
            }
        }));

        // Needs the header views that getIdsNavHeaderItems found above.
        getUserPic();

        /******* start job service*****/
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.e("FIREBASE TOKEN ", "---------------> received");
        // Stores the messaging token and a sent flag in the preferences before starting the
        // notification service.
        session.storeBoolenData("sentTokenToServer", true);
        session.storeStringData("gcm", token);
        startService(new Intent(this, NotificationJobService.class));
        /******* end job service*****/

        getNoticeForUser();
    }

     /**
      * One handler for all bound buttons, dispatched by view id. fab_ReqCoupon and fabReqcoupon
      * both open the bus search, and only when a connection is available.
      */
     @OnClick({R.id.btn_traffic, R.id.locationn, R.id.fabReqcoupon, R.id.imgMenu, R.id.maptypee, R.id.addalertt, R.id.livevideo, R.id.btnNav, R.id.notifiBell, R.id.img_redDropDown, R.id.imgRefresh,
               R.id.fab_AddCoupon,R.id.fab_ReqCoupon, R.id.layNoticeRed })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_traffic:
                trafficOnOff();
                break;
            case R.id.fab_ReqCoupon:
                if (detector.isConnectingToInternet()) {
                    startActivity(new Intent(activity, SearchBusActivity.class));
                } else {
                    Toast.makeText(activity, "Please check your internet", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.fabReqcoupon:
                if (detector.isConnectingToInternet()) {
                    startActivity(new Intent(activity, SearchBusActivity.class));
                } else {
                    Toast.makeText(activity, "Please check your internet", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.fab_AddCoupon:
                if (detector.isConnectingToInternet()) {
                    startActivity(new Intent(activity, Activity_AddCouponManually.class));
                } else {
                    Toast.makeText(activity, "Please check your internet", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnNav:
                navigateOnMap();
                break;
            case R.id.locationn:
                zoomCrtLocation();
                break;
            case R.id.maptypee:
                showMapLayer();
                break;
            // Opens the feed and resets the stored count to 0. The badge itself is refreshed by
            // goNotifiedText in onResume.
            case R.id.notifiBell:
                P.open(this, FragmentFeed.class);
                session.storeInt("notification", 0);
                break;
            case R.id.addalertt:
                dialogSetAlert();
                break;

            // Fetches the coupon list again. Its callbacks end in getDataFromIntent, which
            // rebuilds the coupon strip.
            case R.id.imgRefresh:
                getCouponsList(session.getStringData("phone"));
                break;

            // Toggles the notice pager and swaps the arrow icon to match the new state.
            case R.id.img_redDropDown:
                if (viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setVisibility(View.GONE);
                    imgRedDropDown.setImageResource(R.drawable.ic_down_white);
                } else {
                    viewPager.setVisibility(View.VISIBLE);
                    imgRedDropDown.setImageResource(R.drawable.ic_up_white);
                }
                break;
            // If the package checked by appInstalledOrNot is missing, opens the download screen.
            // Otherwise it launches that package with the asset's connection details in a Bundle
            // under "data". Nothing happens until assetDetails has arrived, and the port string
            // must parse as an int or parseInt throws NumberFormatException.
            case R.id.livevideo:
                if (!appInstalledOrNot("com.gps.videostream")) {
                    P.open(activity, DownloadApkActivity.class);
                } else {
                    if (assetDetails != null) {
                        Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.gps.videostream");
                        if (intent != null) {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("port", Integer.parseInt(assetDetails.getPortNo()));
                            mBundle.putString("ip", assetDetails.getIP());
                            mBundle.putString("userName", assetDetails.getUserName());
                            mBundle.putString("userPassword", assetDetails.getPassword());
                            mBundle.putString("cameraID", assetDetails.getCameraDeviceCode());
                            intent.putExtra("data", mBundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.imgMenu:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
     * catch path returns false.
     */
    private Boolean appInstalledOrNot(String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Looks up the views in the drawer's first header. These views must be found before getUserPic
     * writes into them.
     */
    private void getIdsNavHeaderItems() {
        View headerview = navigationSlider.getHeaderView(0);
        userImage = (CircleImageView) headerview.findViewById(R.id.profilePic);
        profilename = (TextView) headerview.findViewById(R.id.userName);
        profileNumber = (TextView) headerview.findViewById(R.id.userPhoneNumber);
    }

    /**
     * Fills the drawer header from the preferences and skips any value stored as "NA".
     */
    private void getUserPic() {
        String userpic = session.getStringData("userpic");
        String username = session.getStringData("name");

        if (!userpic.equals("NA")) {
            Bitmap userPic = new ImageConverter(DashboardMapCouponActivity.this).StringToBitMap(userpic);
            if (userPic != null)
                userImage.setImageBitmap(userPic);
        }
        if (!username.equals("NA")) {
            // Capitalises the first letter, so "abc" becomes "Abc". This assumes the name has at
            // least one character.
            String upperString = username.substring(0, 1).toUpperCase() + username.substring(1);
            profilename.setText(upperString);
            profileNumber.setText(session.getStringData("phone"));
        }
    }

    /**
     * Without permission, TedPermission asks for it and permissionlistener runs when it is
     * granted. With permission, the last location is read only when P.isGpsOn returns true.
     */
    private void checkPermission() {
        if (!TedPermission.isGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            TedPermission.with(DashboardMapCouponActivity.this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not save your location to get estimate time between your location and vehicle\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                    .check();
        } else {
            if (P.isGpsOn(activity)) {
                getLastLocation();
            }
        }
    }

    /**
     * Takes one fix and saves it as "currentlat" and "currentlong". It also draws the user marker,
     * but only when the coupon list has already loaded and is empty. If coupons are not loaded
     * yet, getDataFromIntent draws the marker later from the same preferences.
     */
    private void startLocationUpdates() {
        SmartLocation.with(activity).location().oneFix()
                .start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            session.storeStringData("currentlat", String.valueOf(latitude));
                            session.storeStringData("currentlong", String.valueOf(longitude));

                            if (couponList != null) {
                                if (couponList.size() == 0) {
                                    if (!session.getStringData("currentlat").equals("NA")) {
                                        LatLng crtPos = P.convert(session.getStringData("currentlat"), session.getStringData("currentlong"));

                                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(crtPos, 15));
                                        googleMap.addMarker(new MarkerOptions()
                                                .position(new LatLng(Double.parseDouble(session.getStringData("currentlat")), Double.parseDouble(session.getStringData("currentlong"))))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mann))
                                                .title("Your Location"));
                                    }
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Maps drawer item ids to screens. The inquiry item opens a web page through ACTION_VIEW and
     * ignores any exception, such as having no app to handle it. Most other items pass a fragment
     * class to P.open.
     */
    private void navigate(int id) {
        switch (id) {
            case R.id.menu_inquiry:
                try {
                    Uri uri = Uri.parse("http://portal.example/Enquiry/register.php");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                }
                break;

            case R.id.menu_VPN:
                startActivity(new Intent(DashboardMapCouponActivity.this, StartVpn.class));
                break;

            case R.id.menu_interact:
                P.open(DashboardMapCouponActivity.this, IntractFragment.class);
                break;

            case R.id.menu_feedback:
                P.open(DashboardMapCouponActivity.this, FragmentFeedBack.class);
                break;

            case R.id.menu_Help:
                P.open(DashboardMapCouponActivity.this, FragmentFeed.class);
                break;

            case R.id.menu_group:
                P.open(DashboardMapCouponActivity.this, FragmentsGroups.class);
                break;

            case R.id.menu_car_pool:
                P.open(DashboardMapCouponActivity.this, FragmentCarPool.class);
                break;

            case R.id.menu_settings:
                P.open(DashboardMapCouponActivity.this, FragmentSettings.class);
                break;

            case R.id.menu_req_coupon:
                P.open(DashboardMapCouponActivity.this, FragementsRequestCoupons.class);
                break;

            case R.id.menu_Noticehistory:
                P.open(DashboardMapCouponActivity.this, NoticeHistoryFragment.class);
                break;

            case R.id.menu_alert:
                P.open(DashboardMapCouponActivity.this, LocationAlertFragment.class);
                break;
        }
    }

    /**
     * Marks the item checked, closes the drawer before navigating, and returns true so the item is
     * shown as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        item.setChecked(true);
        drawerLayout.closeDrawer(GravityCompat.START);
        navigate(item.getItemId());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the track item again because other screens were opened from the drawer. Then it
     * refreshes the badge and schedules the poll, which onStop cancels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        navigationSlider.setCheckedItem(R.id.menu_track);
        goNotifiedText();
        handler.postDelayed(runnable, 10000);
    }

    /**
     * A count of 0 or less hides the badge. A count of 3, for example, shows "3".
     */
    void goNotifiedText() {
        int noti = session.getIntdata("notification");
        if (noti <= 0) {
            notificationCountText.setVisibility(View.GONE);
        } else {
            notificationCountText.setText(String.valueOf(noti));
            notificationCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the "key" extra from the launching intent (default 0) as an index into the stored
     * coupons, so it must be less than the stored count. With coupons, it selects one, builds the
     * strip and starts tracking. Without coupons, it hides the coupon-only buttons and shows the
     * user's location.
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        int key = intent.getIntExtra("key", 0);

        couponList = new ArrayList<>();

        couponList = roomcontrol.getAllCoupon();
        if (couponList.size() > 0) {
            selectedStudent = couponList.get(key);

            PojoCoupon obj = new PojoCoupon();
            // Appends a blank entry as the last adapter item. The click listener in onCreate
            // ignores it.
            couponList.add(obj);

            setCouponAdapter(key);

            vehicleNum.setText(selectedStudent.assetName);
            schoolname.setText(selectedStudent.name);

            goTrack();
            getAssetDetails(session.getStringData("phone"), selectedStudent.couponcode);

            addalertt.setVisibility(View.VISIBLE);
            locationn.setVisibility(View.VISIBLE);
            btnNav.setVisibility(View.VISIBLE);
        } else {
            addalertt.setVisibility(View.GONE);
            locationn.setVisibility(View.GONE);
            btnNav.setVisibility(View.GONE);

            if (!session.getStringData("currentlat").equals("NA")) {

                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(session.getStringData("currentlat")), Double.parseDouble(session.getStringData("currentlong"))))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mann))
                        .title("Your Location"));

                LatLng crtPos = P.convert(session.getStringData("currentlat"), session.getStringData("currentlong"));

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(crtPos, 15));
            }
        }
    }

    /**
     * On code 200, saves the coupons and shows the bottom sheet. On any other code, deletes the
     * stored coupons and shows the refresh button and add menu. Every success and failure path
     * ends in getDataFromIntent, so after a network failure the coupons stored earlier are still
     * shown.
     */
    private void getCouponsList(String phoneno) {
        GlobalApp.getRestService().getCouponList(phoneno, new Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce couponResponse, Response response) {
                alert.hideProgress();
                if (couponResponse != null) {
                    if (couponResponse.getCode() == 200) {
                        roomcontrol.saveStudentCoupon(couponResponse.getData());
                        bottomsheet.setVisibility(View.VISIBLE);

                        btnRefresh.setVisibility(View.GONE);
                        fabMenu.setVisibility(View.GONE);

                    } else {
                        roomcontrol.deleteCoupons();
                        bottomsheet.setVisibility(View.GONE);

                        btnRefresh.setVisibility(View.VISIBLE);
                        fabMenu.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, couponResponse.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                getDataFromIntent();
            }

            @Override
            public void failure(RetrofitError error) {
                getDataFromIntent();
                ToastClass.showToast(activity, "Connection error.Try again.");
            }
        });
    }

    /**
     * The map must be stored first, because getCouponsList leads to getDataFromIntent, which draws
     * on googleMap.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        onMapReadyWork(googleMap);
        getCouponsList(session.getStringData("phone"));
        handler.postDelayed(runnable, 10000);
    }

    private void onMapReadyWork(GoogleMap gMap) {
        googleMap = gMap;
        // Padding of 300 px at the top and bottom keeps camera targets and controls away from the
        // overlays there.
        googleMap.setPadding(10, 300, 0, 300);
        // Applies the night style only when DateFormate.inblackMapRange returns true for this
        // session.
        if (DateFormate.inblackMapRange(session)) {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json_night));
        }

        interpolator = new LatLngInterpolator.Linear();

        addMarkerToYourLocation();
    }

    /**
     * The "startsavelocation" flag chooses between the saved location and the current device
     * location for the user marker. Nothing is drawn when the chosen latitude is "NA".
     */
    private void addMarkerToYourLocation() {
        if (!session.getBoolenData("startsavelocation")) {
            if (!session.getStringData("currentlat").equals("NA")) {
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(session.getStringData("currentlat")), Double.parseDouble(session.getStringData("currentlong"))))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mann))
                        .title("Your Location"));
            }
        } else {

            if (!session.getStringData("savedlat").equals("NA")) {
                googleMap.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(session.getStringData("savedlat")), Double.parseDouble(session.getStringData("savedlong"))))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_mann))
                        .title("Your Saved Location"));
            }
        }
    }

    /*********************************************************
     * Track vehicle apis
     *******************************************************/

    Runnable runnable = new Runnable() {
        // Runs every ten seconds and always posts itself again. With no coupon selected, it only
        // hides the progress dialog.
        @Override
        public void run() {
            if (selectedStudent != null) {
                goTrack();
            } else {
                alert.hideProgress();
            }

            handler.postDelayed(runnable, 10000);
        }
    };

    /**
     * Sends the coupon code, phone, password and package name. Code 200 updates the marker. Code
     * 2005 clears all session data and shows the server message. Other codes show a toast, and a
     * network failure turns on the blinking unreachable banner.
     */
    private void goTrack() {

        GlobalApp.getRestService().startTracking(selectedStudent.couponcode, session.getStringData("phone"),
                session.getStringData("password"), getApplicationContext().getPackageName(), new Callback<TrackRespo>() {
                    @Override
                    public void success(TrackRespo track, Response response) {
                        alert.hideProgress();
                        if (track.getCode() == 200) {
                            Data data = track.getData();
                            // P.convert builds the LatLng from the latitude and longitude strings
                            // in the response.
                            newPosition = P.convert(data.getLatitude(), data.getLongitude());

                            setInformation(data);

                            // On a first fix, the marker is added before startDrawingRoute because
                            // the route uses newPosition. oldPosition is set afterwards so that
                            // later polls take the animated branch.
                            if (oldPosition == null) {

                                mCrntMarker = addFirstGoogleMarker(newPosition);

                                getBusRoute(selectedStudent.couponcode, session.getStringData("phone"));
                                startDrawingRoute();

                                oldPosition = newPosition;

                                addMarkerToYourLocation();

                            } else {

                                if (deviceLastDataTime.equalsIgnoreCase(data.getDeviceTime())) {
                                    //Do not track
                                    oldPosition = newPosition;
                                    deviceLastDataTime = data.getDeviceTime();
                                } else {

                                    // The bearing goes from the previous fix to the new one.
                                    // addGoogleMarker reads oldPosition as the animation start, so
                                    // oldPosition is updated only after the new marker exists.
                                    double bearing = P.getBearing(oldPosition, newPosition);

                                    removeMarker();

                                    String speed = data.getSpeedKPH();
                                    mCrntMarker = addGoogleMarker(newPosition, bearing, speed);

                                    oldPosition = newPosition;

                                    deviceLastDataTime = data.getDeviceTime();
                                }
                            }
                        } else if (track.getCode() == 2005) {
                            session.clearData();
                            P.showDialog(activity, track.getMessage());
                        } else {
                            ToastClass.showToast(activity, track.getMessage());
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        alert.hideProgress();
                        setUnreachable("Connection Error. Please wait");
                    }
                });
    }

    /**
     * Treats P.getTime's result as milliseconds and truncates it to minutes. For example, 240000
     * ms is 4 minutes and shows the address. 359999 ms is still 5 minutes. 360000 ms is 6 minutes
     * and marks the vehicle unreachable. A negative value also counts as unreachable.
     */
    private void setInformation(Data data) {
        long diff = P.getTime(P.now(), data.getDeviceTime());

        double lat = Double.parseDouble(data.getLatitude());
        double lng = Double.parseDouble(data.getLongitude());

        vehicleSpeed.setText(data.getSpeed());
        datetime.setText(DateFormate.parsefullDate(data.getDeviceTime()));

        long minuteunreach = TimeUnit.MILLISECONDS.toMinutes(diff);

        if (minuteunreach >= 0 && minuteunreach <= 5) {
            tvCurrentAddress.setText(GetAddress.getAdress(activity, lat, lng));
            addressBackground.setBackgroundColor(activity.getResources().getColor(R.color.caldroid_black));

            // Stops any blink left over from setUnreachable.
            tvCurrentAddress.clearAnimation();
        } else {
            setUnreachable("Unreachable");
            vehicleSpeed.setText("-- Km/h");
        }

        // A non-empty sub-name fills the red banner. When it is empty, the banner stays visible
        // only if notices are shown.
        if (data.getAssetSubName() != null && data.getAssetSubName().length() > 0) {
            layNoticeRed.setVisibility(View.VISIBLE);
            animateImgNotice();
            subNameTvRed.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            subNameTvRed.setSelected(true);
            subNameTvRed.setVisibility(View.VISIBLE);
            subNameTvRed.setText(data.getAssetSubName());
        } else {
            subNameTvRed.setVisibility(View.GONE);
            if (!ISNOTICE) {
                layNoticeRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The blink fades from alpha 0 to 1 over 700 ms, reverses and repeats forever, until
     * setInformation calls clearAnimation.
     */
    private void setUnreachable(String msg) {
        tvCurrentAddress.setText(msg);
        addressBackground.setBackgroundColor(activity.getResources().getColor(R.color.red_dark));

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(700); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        tvCurrentAddress.startAnimation(anim);
    }

    /**
     * Jumps the camera to zoom 15 without animation. It places a flat bus icon anchored at its
     * centre with a fixed 90-degree rotation, and uses the geocoded address as the snippet.
     */
    private Marker addFirstGoogleMarker(LatLng coord) {

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coord, 15));

        return googleMap.addMarker(new MarkerOptions()
                .position(coord)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yellowbus))
                .flat(true)
                .rotation(90)
                .snippet(GetAddress.getAdress(activity, coord.latitude, coord.longitude)));

    }

    /**
     * Keeps the user's current zoom while following the bus. The speed is compared as a string, so
     * only exactly "0" skips the rotation. Passes oldPosition and 10000 ms to
     * MarkerAnimation.animateMarkerToGB, which matches the poll period.
     */
    private Marker addGoogleMarker(LatLng coord, double bearing, String speed) {

        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(coord, googleMap.getCameraPosition().zoom));

        Marker mk = googleMap.addMarker(new MarkerOptions()
                .position(coord)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_yellowbus))
                .flat(true)
                .snippet(GetAddress.getAdress(activity, coord.latitude, coord.longitude)));
        mk.setAnchor(0.5f, 0.5f);
        mk.setFlat(true);

        if (!speed.equalsIgnoreCase("0")) {
            mk.setRotation((float) bearing);
        }

        MarkerAnimation.animateMarkerToGB(mk, oldPosition, interpolator, 10000);

        return mk;
    }

    /**
     * mCrntMarker is null before the first fix, so removal is skipped then.
     */
    private void removeMarker() {
        if (mCrntMarker != null) {
            mCrntMarker.remove();
        }
    }

    /**
     * On code 200, adds one marker per stop, numbered from 1 in list order, then fills the stop
     * list. Any other code or a failure shows the "no stoppage" text instead.
     */
    private void getBusRoute(String couponcode, String phoneno) {
        GlobalApp.getRestService().getBusRoute(couponcode, phoneno, new Callback<RouteCodeMessage>() {
            @Override
            public void success(RouteCodeMessage routeResponse, Response response) {
                if (routeResponse.getCode() == 200) {
                    List<RouteData> busRouteList = routeResponse.getData();
                    int i = 0;
                    for (RouteData stop : busRouteList) {
                        googleMap.addMarker(P.createMarker(activity, stop.getPosition(), i + 1));
                        i++;
                    }
                    setStoppagesAdapter(busRouteList);
                } else {
                    tvnostoppage.setVisibility(View.VISIBLE);
                    rvRoutePoints.setVisibility(View.GONE);
                }
            }
            @Override
            public void failure(RetrofitError error) {
                ToastClass.showToast(activity, "Please check your internet connection or try again later.");
                tvnostoppage.setVisibility(View.VISIBLE);
                rvRoutePoints.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A routing failure leaves estTime exactly as it was.
     */
    @Override
    public void onRoutingFailure(RouteException e) {

    }

    @Override
    public void onRoutingStart() {

    }

    @Override
    public void onRoutingSuccess(List<Route> routes, int shortestRouteIndex) {
        // The loop leaves estTime set from the last route in the list, and an empty list leaves
        // estTime unchanged.
        int routeCount = routes.size();

        for (int i = 0; i < routeCount; i++) {
            Route route = routes.get(i);
            if (route.getDurationText() != null && route.getDurationText().length() > 0) {
                estTime.setText("est time " + route.getDurationText());
                estTime.setVisibility(View.VISIBLE);
            } else {
                estTime.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRoutingCancelled() {

    }

    /**
     * Asks for a driving route from the user to newPosition, which must already be set; the result
     * arrives in onRoutingSuccess. The "startsavelocation" flag chooses the current or the saved
     * location as the start. A missing current location is skipped silently, but a missing saved
     * location shows a toast.
     */
    private void startDrawingRoute() {
        if (!session.getBoolenData("startsavelocation")) {
            if (!session.getStringData("currentlat").equals("NA")) {
                LatLng crntPos = P.convert(session.getStringData("currentlat"), session.getStringData("currentlong"));

                LatLng start = new LatLng(crntPos.latitude, crntPos.longitude);
                LatLng end = new LatLng(newPosition.latitude, newPosition.longitude);

                List<LatLng> list = new ArrayList<>();
                list.add(start);
                list.add(end);

                Routing routing = new Routing.Builder()
                        .travelMode(AbstractRouting.TravelMode.DRIVING)
                        .withListener(this)
                        .waypoints(list)
                        .key(getString(R.string.MAP_KEY)).build();
                routing.execute();
            }
        } else {
            if (!session.getStringData("savedlat").equals("NA")) {
                LatLng savePos = P.convert(session.getStringData("savedlat"), session.getStringData("savedlong"));

                LatLng start = new LatLng(savePos.latitude, savePos.longitude);
                LatLng end = new LatLng(newPosition.latitude, newPosition.longitude);

                List<LatLng> list = new ArrayList<>();
                list.add(start);
                list.add(end);

                Routing routing = new Routing.Builder()
                        .travelMode(AbstractRouting.TravelMode.DRIVING)
                        .withListener(this)
                        .waypoints(list)
                        .key(getString(R.string.MAP_KEY)).build();
                routing.execute();
            } else {
                Toast.makeText(activity, "You didn't save any location to get travel time from vehicle. Go to 'Settings' to save", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides the video button first, so it reappears only when this coupon's details return code
     * 200. Failures leave it hidden.
     */
    @SuppressLint("RestrictedApi")
    private void getAssetDetails(String phone, String coupon) {
        livevideo.setVisibility(View.GONE);

        GlobalApp.getRestService().getAssetDetail(phone, coupon, "OTHER", new Callback<Live_getAssetDetailHeader>() {
            @Override
            public void success(Live_getAssetDetailHeader assetResponse, Response response) {
                if (assetResponse.getCode() == 200) {
                    livevideo.setVisibility(View.VISIBLE);

                    // Takes only the first element of the returned list.
                    assetDetails = assetResponse.getData().get(0);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Builds a horizontal strip, passes the selected index to the adapter and scrolls so that
     * coupon is visible.
     */
    private void setCouponAdapter(int incommingposition) {
        rvCouponList.setNestedScrollingEnabled(false);
        rvCouponList.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        rvCouponList.setLayoutManager(layoutManager);
        rvCouponList.setAdapter(new BottomsheetAdapter_1(activity, couponList,incommingposition));
        rvCouponList.getLayoutManager().scrollToPosition(incommingposition);
    }

    /**
     * Builds a vertical list of stops in the order the route response returned them.
     */
    private void setStoppagesAdapter(List<RouteData> busRouteList) {
        rvRoutePoints.setVisibility(View.VISIBLE);
        tvnostoppage.setVisibility(View.GONE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvRoutePoints.setNestedScrollingEnabled(false);
        rvRoutePoints.setLayoutManager(layoutManager);
        Bottomsheet_Adapter2 stopsAdapter = new Bottomsheet_Adapter2(activity, busRouteList);
        rvRoutePoints.setAdapter(stopsAdapter);
        stopsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        // Stops polling while the activity is not visible. onResume posts the poll again.
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, and cancels both the poll and the notice cycle.
        unregisterReceiver(receiver);
        handler.removeCallbacks(runnable);
        noticehandler.removeCallbacks(Update);
        super.onDestroy();
    }

    /**
     * The icon is chosen from the state before toggling. For example, if traffic is on, the "off"
     * icon is set and then traffic is turned off.
     */
    private void trafficOnOff() {
        if (googleMap.isTrafficEnabled()) {
            btnTraffic.setImageResource(R.drawable.ic_traffic_off);
        } else {
            btnTraffic.setImageResource(R.drawable.ic_traffic_on);
        }
        googleMap.setTrafficEnabled(!googleMap.isTrafficEnabled());
    }

    /**
     * Each menu item sets the matching map type. Returning true marks the click as handled.
     */
    private void showMapLayer() {
        PopupMenu popup = new PopupMenu(activity, maptypee);
        popup.getMenuInflater().inflate(R.menu.maptype, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.normal:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        break;
                    case R.id.satellite:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                        break;
                    case R.id.terrain:
                        googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    private void zoomCrtLocation() {
        Log.e("MSG ** ", "" + newPosition);
        // No fix has arrived yet: there is nothing to centre on.
        if (newPosition == null)
            return;
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(newPosition.latitude, newPosition.longitude), 15));
    }

    /**
     * Locale.US keeps a dot as the decimal separator. For example, 12.5 and 77.25 become
     * "google.navigation:q=12.500000, 77.250000".
     */
    private void navigateOnMap() {
        Log.e("MSG *** ", "" + newPosition);
        if (newPosition == null)
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "google.navigation:q=%f, %f", newPosition.latitude, newPosition.longitude)));
        startActivity(intent);
    }

    /**
     * The message uses the geocoded address of the bus at the moment the dialog opens. The
     * positive button reads newPosition only when clicked, so a poll in between changes the
     * coordinates that are passed on.
     */
    private void dialogSetAlert() {
        Log.e("MSG **** ", "" + newPosition);
        if (newPosition == null)
            return;
        String location = GetAddress.getAdress(activity, newPosition.latitude, newPosition.longitude);

        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardMapCouponActivity.this, R.style.MyAlertDialogStyle);
        builder.setMessage("Do you want to set alert at " + location + " ?");
        builder.setCancelable(false);

        builder.setPositiveButton("SET ALERT", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, DashboardSetAlert.class);
                // Passes the coupon code as DEVICEID, along with the coordinates and the vehicle
                // name, to the alert screen.
                intent.putExtra("DEVICEID", selectedStudent.couponcode);
                intent.putExtra("LAT", newPosition.latitude);
                intent.putExtra("LNG", newPosition.longitude);
                intent.putExtra("BUSNO", selectedStudent.assetName);
                startActivity(intent);
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * Cancelable dialog whose only button opens the system location-source settings.
     */
    private void showGPSDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            goNotifiedText();
        }
    };

    /**
     * An open drawer is closed first. Otherwise, a stored CURRENT_TAB of 1 asks for confirmation
     * before finishing, and any other value finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (session.getIntdata("CURRENT_TAB") == 1) {
                new AlertDialog.Builder(this)
                        .setMessage("Are you sure you want to exit?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                activity.finish();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Returns when neither fine nor coarse location is granted. Only a successful, non-null result
     * is stored in the preferences. The map is not updated here, because the markers read those
     * preferences later.
     */
    private void getLastLocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            mFusedLocationClient.getLastLocation().addOnCompleteListener(activity, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        Location location = task.getResult();

                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            session.storeStringData("currentlat", String.valueOf(latitude));
                            session.storeStringData("currentlong", String.valueOf(longitude));

                        } else {
                            P.showDialog(activity, "Unable to get location.Please try after some time.");
                        }
                    }
                }
            });
        }
    }

    /**
     * Only success code 1001 with a non-empty list shows the notices. Every other outcome sets
     * ISNOTICE to false and hides the notice text and arrow.
     */
    private void getNoticeForUser() {

        GlobalApp.getRestService().getAllNotice(session.getStringData("packagename"), session.getStringData("phone")
                , new Callback<NoticesForUserHeader>() {
                    @Override
                    public void success(NoticesForUserHeader noticesForUserHeader, Response response) {
                        if (noticesForUserHeader.getSuccess() == 1001) {
                            listNotice = noticesForUserHeader.getData();
                            if (listNotice.size() > 0) {
                                ISNOTICE = true;
                                imgRedDropDown.setVisibility(View.VISIBLE);
                                layNoticeRed.setVisibility(View.VISIBLE);
                                noticeTvRed.setVisibility(View.VISIBLE);

                                noticeTvRed.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                noticeTvRed.setSelected(true);
                                // The marquee text shows only the first notice; the pager shows
                                // all of them.
                                noticeTvRed.setText(listNotice.get(0).getMsg());
                                animateImgNotice();
                                // Cancels any running cycle before setViewPager starts a new one,
                                // so repeated responses do not stack cycles.
                                noticehandler.removeCallbacks(Update);
                                setViewPager();

                                changePagerScroller();
                            } else {
                                ISNOTICE = false;
                                noticeTvRed.setVisibility(View.GONE);
                                imgRedDropDown.setVisibility(View.GONE);
                            }
                        } else {
                            ISNOTICE = false;
                            noticeTvRed.setVisibility(View.GONE);
                            imgRedDropDown.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ISNOTICE = false;
                        noticeTvRed.setVisibility(View.GONE);
                        imgRedDropDown.setVisibility(View.GONE);
                        Log.e("Fragment Home ______ ", " getNoticfrusr retro err- " + error);
                    }
                });
    }

    /**
     * Blinks the notice icon at 800 ms per fade, reversing forever.
     */
    private void animateImgNotice() {
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800); //You can manage the time of the blink with this parameter
        anim.setStartOffset(50);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        imgnotice.startAnimation(anim);
    }

    /**
     * Sets NUM_PAGES from the list and starts the first page change five seconds later. The list
     * is dereferenced after the branch, so it must not be null.
     */
    private void setViewPager() {
        if (listNotice != null && listNotice.size() > 0) {
            if (activity != null) {
                viewPager.setAdapter(new NoticePagerAdapter(activity, listNotice));
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }
        NUM_PAGES = listNotice.size();
        noticehandler.postDelayed(Update, 5000);
    }

    /**
     * Shows currentPage, then increments it. With NUM_PAGES 3, runs show pages 0, 1 and 2. On the
     * fourth run currentPage is 3, so it resets and shows 0 again.
     */
    final Runnable Update = new Runnable() {
        public void run() {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            viewPager.setCurrentItem(currentPage++, true);
            noticehandler.postDelayed(Update, 5000);
        }
    };

    /**
     * Uses reflection to replace ViewPager's private mScroller field with the slower scroller. Any
     * exception is ignored, which leaves the default scroller in place.
     */
    private void changePagerScroller() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
        }
    }

    /**
     * Ignores the requested duration, so every pager scroll takes 3000 ms, including those started
     * without a duration.
     */
    public class ViewPagerScroller extends Scroller {
        private int mScrollDuration = 3000;

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }
}
