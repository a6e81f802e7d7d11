/*
 * Runs the app's main dashboard screen: a drawer menu, a list of the user's saved coupons, an
 * auto-scrolling ad banner and a bottom sheet of notices. onCreate wires the views and listeners
 * and starts the notice and ad requests, while onResume and the refresh button request the coupon
 * list; each Retrofit callback then fills its part of the screen. Coupons fetched from the server
 * replace those held by MyRoomControl, and goList redraws the list or the empty state from that
 * store. MyPrafrance preferences carry state between screens and runs, such as the notification
 * count, child names and pictures keyed by coupon code, and one-shot flags. Most menu items open
 * other activities, and canGoback with mNavItemId decides whether Back asks to exit or returns to
 * the tracking view.
 */
package com.dorvero.smartparent;

import MYView.TView;

import adapter.NoticePagerAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvero.smartparent.NotificationService.NotificationJobService;
import com.google.firebase.iid.FirebaseInstanceId;

import customviews.MyTextView;

import fragment.FragementsRequestCoupons;
import fragment.FragmentCarPool;
import fragment.FragmentFeed;
import fragment.FragmentFeedBack;
import fragment.FragmentSettings;
import fragment.FragmentsGroups;
import fragment.IntractFragment;
import fragment.LocationAlertFragment;
import fragment.NoticeHistoryFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.relex.circleindicator.CircleIndicator;

import pojoresponse.Datum;
import pojoresponse.GetAdRespnse;
import pojoresponse.GetAdResponseData;
import pojoresponse.GetAdViewedRes;
import pojoresponse.NoticeForUserResponse;
import pojoresponse.NoticesForUserHeader;
import pojoresponse.Pojoresponce;

import retrofit.RetrofitError;
import retrofit.client.Response;

import belsatix.MyRoomControl;
import belsatix.PojoCoupon;

import utils.AutoScrollViewPager;
import utils.ConnectionDetector;
import utils.DateFormate;
import utils.ImageConverter;
import utils.MyAlert;
import utils.MyPrafrance;
import utils.MyRandomNumber;
import utils.RateApp;
import utils.ToastClass;
import utils.UpdateGcmToServer;

import views.CircleImageView;

import vpn.StartVpn;

public class SliderActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Bundle key under which onSaveInstanceState stores mNavItemId and onCreate reads it back, so
     * the selected menu entry survives recreation.
     */
    private static final String NAV_ITEM_ID = "navItemId";
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Number of notice pages, set in setViewPager from the notice list size; the Update runnable
     * wraps currentPage back to 0 when it reaches this count.
     */
    private static int NUM_PAGES;
    /**
     * Index of the next notice page Update will show; being static, it is shared by every instance
     * of the activity.
     */
    private static int currentPage;
    static ImageView noticeImage;
    static TextView noticeMessage;
    static TextView noticeUrl;
    static TextView noticeTitle;
    static ViewPager viewPager;
    private FloatingActionButton actionButton;
    private String adid;
    private String adwebsite;
    private Animation animation;
    private AppBarLayout appBarLayout;
    BottomSheetBehavior behavior;
    View bottomSheet;
    /**
     * True only while the tracking view or an unhandled menu id is the current destination;
     * navigate sets it and onBackPressed reads it to choose between the exit dialog and a return
     * to tracking.
     */
    private boolean canGoback = true;
    private ConnectionDetector conn;
    private ImageView createCoupons = null;
    private ConnectionDetector detector;
    View headerView;
    Handler handler = new Handler();
    private TextView heading;
    CircleIndicator indicator;
    private List<NoticeForUserResponse> listNotice;
    private List<PojoCoupon> listStu;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Menu id of the current destination; restored from the saved Bundle or defaulted to
     * menu_track, and also the item that navigate marks as checked.
     */
    private int mNavItemId;
    /**
     * Ads from the last successful getAdv response, in server order; cleared and refilled on each
     * success and handed to ViewPagerAdapterr.
     */
    private ArrayList<GetAdRespnse> mPagerList;
    AutoScrollViewPager mViewPager;
    private int maxDUR;
    private ImageView menuimage;
    private String minimumdur;
    private int mininumDUR;
    private NavigationView navigationView;
    /**
     * Set true when the ad request fails or returns a code other than 1001, so goList keeps the ad
     * pager hidden even when coupons exist.
     */
    private boolean noad;
    private TextView notiCountText;
    private ImageView noticebell;
    private String phonemac;
    private MyPrafrance prafrance;
    private TextView profileNumber;
    private TextView profilename;
    private ImageView refreshAction;
    MyRoomControl roomcontrol;
    private RecyclerView studentList;
    private SwipeRefreshLayout swipeRefresh;
    private Toolbar toolbar;
    private Toolbar toolbarr;
    private CircleImageView userImage;
    private MyTextView tvInquiry, tvOne, tvTwo;
    private TextView tvmytrack;
    private String myLink = null;
    private String clickulr = null;
    /**
     * Set true by goList when no coupons are stored; getAdv then shows the app bar without
     * revealing the ad pager.
     */
    private boolean nocoupon = false;
    /**
     * Advances the notice pager one page and reposts itself every 5000 ms. With NUM_PAGES = 3 it
     * shows pages 0, 1 and 2, then finds currentPage equal to 3, resets it to 0 and starts over.
     * The loop runs until removeCallbacks is called.
     */
    final Runnable Update = new Runnable() {
        public void run() {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            viewPager.setCurrentItem(currentPage++, true);
            handler.postDelayed(Update, 5000);
        }
    };
    /**
     * Receives broadcasts with the action "alertmessage", registered in onCreate, and redraws the
     * notification badge from the stored count.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            goNotifiText();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        prafrance = new MyPrafrance(this);

        tvInquiry = (MyTextView) findViewById(R.id.dash_inquiry);
        tvOne = (MyTextView) findViewById(R.id.dash_textOne);
        tvTwo = (MyTextView) findViewById(R.id.dash_textTwo);

        // The underline span runs from index 0 to 24, exactly the length of this 24-character
        // text; if the text changes, the end index must change with it, since setSpan throws when
        // the end passes the length.
        SpannableString content = new SpannableString("Enroll Your School Today");
        content.setSpan(new UnderlineSpan(), 0, 24, 0);
        tvInquiry.setText(content);

        tvInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the enrollment page in whatever app handles ACTION_VIEW; the exception is
                // caught so a device with no such app simply does nothing.
                try {
                    Uri webpage = Uri.parse("http://v2.enrollment.example/Enquiry/register.php");
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (Exception e) {
                }
            }
        });


        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as fully collapsed when the offset magnitude equals the total
                // scroll range, for example an offset of -300 with a range of 300; only then is
                // the refresh icon shown and the tracking label turned white.
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // Collapsed
                    refreshAction.setVisibility(View.VISIBLE);
                    tvmytrack.setTextColor(Color.parseColor("#FFFFFF"));
                    Log.e(" MSG MSG MSG ", "");
                } else if (verticalOffset == 0) {
                    Log.e(" MSG MSG MSG ", "MSG");
                    // Expanded
                }
            }
        });


        phonemac = prafrance.getStringData("phonemac");
        heading = (TextView) findViewById(R.id.heading);

        RelativeLayout bottmLayout = (RelativeLayout) findViewById(R.id.bottmlayout);
        bottomSheet = findViewById(R.id.bottomsheetlayout);
        behavior = BottomSheetBehavior.from(bottomSheet);
        // Changes the sheet heading depending on whether the sheet is fully expanded; every other
        // state, including dragging and settling, uses the second text.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    heading.setText("Notice ");
                } else {
                    heading.setText("Notice");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        // Peek height is in pixels, so 140 px of the sheet stays visible while it is collapsed.
        behavior.setPeekHeight(140);
        // Tapping the sheet header toggles between collapsed and expanded
        bottmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two resting states toggle; taps made while the sheet is dragging,
                // settling or hidden change nothing.
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        // Reads the Firebase registration token and stores it under "gcm"; getCouponsList later
        // sends this stored value to the server after a successful fetch. The token can be null
        // before Firebase has issued one.
        String token_gcm = FirebaseInstanceId.getInstance().getToken();
        Log.e("FIREBASE TOKEN ", "---------------> " + (token_gcm != null ? "received" : "null"));
        prafrance.storeBoolenData("sentTokenToServer", true);
        prafrance.storeStringData("gcm", token_gcm);
        // Registered here and unregistered in onDestroy, matching the activity's lifetime.
        registerReceiver(receiver, new IntentFilter("alertmessage"));
        detector = new ConnectionDetector(this);
        RelativeLayout notificationlay = (RelativeLayout) findViewById(R.id.notificationLayout);
        // Sets the enter transition; onPause sets the matching pair for leaving.
        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbarr = (Toolbar) findViewById(R.id.toolbarr);

        tvmytrack = (TextView) findViewById(R.id.tvmytrack);

        menuimage = (ImageView) findViewById(R.id.imgmenu);
        menuimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        refreshAction = (ImageView) findViewById(R.id.refreshListt);
        notiCountText = (TextView) findViewById(R.id.notificationCountText);
        // A fresh start opens on the tracking view; after recreation the saved menu id is used, so
        // the navigate call below can relaunch the screen the user last picked.
        if (savedInstanceState == null)
            mNavItemId = R.id.menu_track;
        else
            mNavItemId = savedInstanceState.getInt(NAV_ITEM_ID);

        navigationView = (NavigationView) findViewById(R.id.navigationHlp);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);

        userImage = (CircleImageView) header.findViewById(R.id.profilePic);
        profilename = (TextView) header.findViewById(R.id.userName);
        profileNumber = (TextView) header.findViewById(R.id.userPhoneNumber);

        // The toggle ties the drawer to the toolbar's menu icon; syncState runs after the listener
        // is set so the icon matches the drawer's current state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                toolbar, 0, 0);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        // With the default menu_track id this only marks the item checked and sets canGoback; with
        // a restored id it launches that destination again.
        navigate(mNavItemId);
        // Tapping the bell area clears the stored count, hides the badge, and opens the feed
        // through the menu_Help branch of navigate.
        notificationlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavItemId = R.id.menu_Help;
                prafrance.storeInt("notification", 0);
                goNotifiText();
                navigate(mNavItemId);
            }
        });
        refreshAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rotation animation is loaded once and reused; it keeps spinning until a
                // getCouponsList callback clears it. Offline, only a toast is shown and no request
                // is made.
                if (detector.isConnectingToInternet()) {
                    if (animation == null)
                        animation = AnimationUtils.loadAnimation(SliderActivity.this, R.anim.rotation);
                    refreshAction.startAnimation(animation);
                    try {
                        getCouponsList(prafrance.getStringData("phone"));
                    } catch (Exception e) {
                    }
                } else {
                    ToastClass.showToast(SliderActivity.this, "No Internet Connection");
                }
            }
        });
        studentList = (RecyclerView) findViewById(R.id.studentListt);

        mViewPager = (AutoScrollViewPager) findViewById(R.id.dashboard_viewpager);

        indicator = (CircleIndicator) findViewById(R.id.dashboard_indicator);
        mPagerList = new ArrayList<>();

        conn = new ConnectionDetector(this);
        // The local store of coupons; goList redraws from it each time, and getCouponsList
        // replaces its contents.
        roomcontrol = MyRoomControl.getInstance(this);
        listStu = roomcontrol.getAllCoupon();
        createCoupons = (ImageView) findViewById(R.id.addCoupons);
        actionButton = (FloatingActionButton) findViewById(R.id.couponAction);
        prafrance = new MyPrafrance(this);
        noticebell = (ImageView) findViewById(R.id.noticebell);
        // Retrofit callbacks arrive later on the main thread, after onCreate returns, so the
        // notice views assigned a few lines below are set by the time the callback uses them.
        getNoticeForUser();
        // When no location is stored ("NA"), the ad request sends 0 for latitude and longitude;
        // otherwise it sends the stored coordinates.
        if (prafrance.getStringData("currentlat").equals("NA")) {
            getAdv("SMARTPARENTAPP2017", "BANNERCOUPON", "0", "0", "0", "BANNERCOUPON");
        } else {
            getAdv("SMARTPARENTAPP2017", "BANNERCOUPON", prafrance.getStringData("currentlat"), prafrance.getStringData("currentlong"), "0", "BANNERCOUPON");
        }

        noticeImage = (ImageView) findViewById(R.id.noticeImage);
        noticeMessage = (TextView) findViewById(R.id.txt_noticemsg);
        noticeUrl = (TextView) findViewById(R.id.txt_noticeurl);
        noticeTitle = (TextView) findViewById(R.id.txt_noticetitle);
        viewPager = (ViewPager) findViewById(R.id.viewPagerr);
        createCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SliderActivity.this, SearchBusActivity.class);
                startActivity(intent);
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SliderActivity.this, Activity_AddCouponManually.class);
                startActivity(intent);
            }
        });
        // Draws the list or the empty state once; the check below then relies on listStu as
        // refreshed by goList.
        goList();

        // The new-dashboard dialog appears only for users who already have coupons and have not
        // yet answered it; both of its buttons set NEWDASHSEEN.
        if (listStu.size() > 0) {
            if (!prafrance.getBoolenData("NEWDASHSEEN")) {
                newDashboardDialog();
            }
        }

        // Starts NotificationJobService each time the activity is created.
        startService(new Intent(SliderActivity.this, NotificationJobService.class));
    }

    // Replaces the notice pager's internal scroller to slow down page transitions
    private void changePagerScroller() {
        // Reflection reaches ViewPager's private mScroller field; any failure, such as the field
        // not existing, is caught and the pager keeps its default scroller.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            // The replacement ignores requested durations and always scrolls over 3000 ms, so each
            // page change driven by Update glides slowly.
            ViewPagerScroller scroller = new ViewPagerScroller(
                    viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        // "flag" is a one-shot request to open the coupon request screen on return; it is cleared
        // right after so it fires only once.
        if (prafrance.getBoolenData("flag")) {
            mNavItemId = R.id.menu_req_coupon;
            navigate(mNavItemId);
            prafrance.storeBoolenData("flag", false);
        }
        // Until "rateapp" is set, each resume may show the rating prompt, depending on what
        // MyRandomNumber.getRandom returns.
        if (!prafrance.getBoolenData("rateapp")) {
            if (MyRandomNumber.getRandom())
                new RateApp().showRateAlert(SliderActivity.this);
        }
        // Refreshes the drawer header and badge from preferences on every resume, since other
        // screens may have changed them.
        getUserPic();
        // Fetches coupons on every resume; the callback saves them and redraws the list.
        try {
            getCouponsList(prafrance.getStringData("phone"));
        } catch (Exception e) {
        }

        // Offline, the ad pager is hidden; online, the list is redrawn from the local store right
        // away, before the network result arrives.
        if (detector.isConnectingToInternet()) {
            goList();
        } else {
            mViewPager.setVisibility(View.GONE);
        }
        // Other menu items open separate activities, so on return the drawer marks tracking as the
        // current item again.
        navigationView.setCheckedItem(R.id.menu_track);
        super.onResume();
    }

    /**
     * Rebuilds the dashboard from the coupons in MyRoomControl: with none stored it shows the
     * enrollment prompt and add buttons and hides the list; otherwise it shows the list through a
     * new adapter and hides the prompt. The ad pager is shown only when the last ad request did
     * not set noad.
     */
    private void goList() {
        this.listStu = roomcontrol.getAllCoupon();
        if (this.listStu.size() <= 0) {
            Log.e("MSG", " !!!!!33!!!!!! ");
            // Lets a later ad response keep the pager hidden while the empty state is on screen.
            nocoupon = true;
            mViewPager.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            createCoupons.setVisibility(View.VISIBLE);
            tvInquiry.setVisibility(View.VISIBLE);
            tvOne.setVisibility(View.VISIBLE);
            tvTwo.setVisibility(View.VISIBLE);
            studentList.setVisibility(View.GONE);
        } else if (this.listStu != null && this.listStu.size() != 0) {
            Log.e("MSG", " !!!!!44!!!!!! ");
            if (!noad) {
                Log.e("MSG", " !!!!!55!!!!!! ");
                mViewPager.setVisibility(View.VISIBLE);
            }
            studentList.setVisibility(View.VISIBLE);
            createCoupons.setVisibility(View.GONE);
            tvInquiry.setVisibility(View.GONE);
            tvOne.setVisibility(View.GONE);
            tvTwo.setVisibility(View.GONE);
            actionButton.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are created on each call rather than updating an
            // existing one, so every redraw binds all rows again.
            CouponAdptr card_adptr = new CouponAdptr(this, this.listStu);
            LinearLayoutManager llm = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            this.studentList.setLayoutManager(llm);
            this.studentList.setAdapter(card_adptr);
            card_adptr.notifyDataSetChanged();
        }
    }

    /**
     * Loads the user's notices for the stored package name and phone. A success code of 1001 with
     * at least one notice fills the notice pager, starts its auto-advance, slows its scroller,
     * makes the bell blink and shows the bottom sheet. A failure is only logged.
     */
    private void getNoticeForUser() {
        GlobalApp.getRestService().getAllNotice(prafrance.getStringData("packagename"), prafrance.getStringData("phone"), new retrofit.Callback<NoticesForUserHeader>() {
            @Override
            public void success(NoticesForUserHeader noticesForUserHeader, Response response) {
                if (noticesForUserHeader.getSuccess() == 1001) {
                    listNotice = noticesForUserHeader.getData();
                    if (listNotice.size() > 0) {
                        // Removes any pending Update before setViewPager posts a new one, so
                        // repeated successes never run two advance loops at once.
                        handler.removeCallbacks(Update);
                        setViewPager();
                        changePagerScroller();
                        animateNoticeBell();
                        bottomSheet.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("Fragment Home ______ ", " getNoticfrusr retro err- " + error);
            }
        });
    }

    private void animateNoticeBell() {
        // Alpha goes from 0 to 1 over 800 ms after a 50 ms delay, then reverses without end, so
        // the bell keeps fading in and out until its animation is cleared.
        Animation startAnimation = new AlphaAnimation(0.0f, 1.0f);
        startAnimation.setDuration(800);
        startAnimation.setStartOffset(50);
        startAnimation.setRepeatMode(Animation.REVERSE);
        startAnimation.setRepeatCount(Animation.INFINITE);
        noticebell.startAnimation(startAnimation);
    }

    /**
     * Shows the notice pager with a NoticePagerAdapter when there are notices and hides it
     * otherwise, records the page count for Update and schedules the first advance 5000 ms later.
     */
    private void setViewPager() {
        if (listNotice != null) {
            if (listNotice.size() > 0) {
                viewPager.setVisibility(View.VISIBLE);
                NoticePagerAdapter adapter = new NoticePagerAdapter(this, listNotice);
                viewPager.setAdapter(adapter);
            } else {
                viewPager.setVisibility(View.GONE);
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }
        NUM_PAGES = listNotice.size();
        handler.postDelayed(Update, 5000);
    }

    /**
     * Requests sliding banner ads for the given placement and location. Code 1001 rebuilds
     * mPagerList and the banner adapter and clears noad; any other code or a network failure sets
     * noad and hides the pager.
     */
    private void getAdv(String appId, String adType, String lat, String lng, String distance, String placement) {
        GlobalApp.getAdService().getSlidingAd(appId, adType, lat, lng, distance, placement, "1", new retrofit.Callback<GetAdResponseData>() {
            @Override
            public void success(GetAdResponseData getAdResponseData, Response response) {
                List<GetAdRespnse> listAd = getAdResponseData.getData();
                if (getAdResponseData.getCode() == 1001) {
                    appBarLayout.setVisibility(View.VISIBLE);
                    if (!nocoupon)
                        mViewPager.setVisibility(View.VISIBLE);

                    mPagerList.clear();
                    for (int i = 0; i < listAd.size(); i++) {
                        GetAdRespnse respnse = listAd.get(i);
                        // These fields are overwritten on every pass, so after the loop they hold
                        // the last ad's website, key and durations. Each page's click handlers
                        // read their own ad instead.
                        adwebsite = respnse.getWebsite();
                        adid = respnse.getLogKey();
                        // Durations arrive as strings of seconds and are kept in milliseconds: a
                        // minimum of "5" gives mininumDUR 5000 and minimumdur "5". A non-numeric
                        // value makes parseInt throw inside this callback.
                        mininumDUR = (Integer.parseInt(respnse.getMinDuration()) * 1000);
                        minimumdur = String.valueOf(mininumDUR / 1000);
                        maxDUR = (Integer.parseInt(respnse.getMaxduration()) * 1000);
                        mPagerList.add(respnse);
                    }
                    setAdAdapter();
                    noad = false;
                } else {
                    noad = true;
                    mViewPager.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                noad = true;
                mViewPager.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a fresh adapter over mPagerList and restarts auto-scroll: a page change every 3000
     * ms, wrapping from last to first, pausing while touched, with the swipe animation stretched
     * by a factor of 20. The indicator is bound last because it reads the adapter just set.
     */
    private void setAdAdapter() {
        ViewPagerAdapterr mPagerAdaptar = new ViewPagerAdapterr(getApplicationContext(), mPagerList);
        mViewPager.setAdapter(mPagerAdaptar);
        mViewPager.setBorderAnimation(false);
        mViewPager.setCycle(true);
        mViewPager.setInterval(3000L);
        mViewPager.startAutoScroll(3000);
        mViewPager.setStopScrollWhenTouch(true);
        mViewPager.setAutoScrollDurationFactor(20D);
        indicator.setViewPager(mViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // which is caught here. The Update loop is also removed so it no longer posts to a
        // destroyed activity.
        try {
            unregisterReceiver(receiver);
        } catch (Exception ex) {
        }
        handler.removeCallbacks(Update);
        super.onDestroy();
    }

    /**
     * Fills the drawer header from preferences, where "NA" means nothing is stored. A picture
     * string is turned into a bitmap by ImageConverter and shown only when that gives a non-null
     * result. A name is shown with its first letter upper-cased, for example "abc" becomes "Abc",
     * along with the stored phone number.
     */
    private void getUserPic() {
        String userPic = prafrance.getStringData("userpic");
        String name = prafrance.getStringData("name");
        if (!userPic.equals("NA")) {
            ImageConverter imageConverter = new ImageConverter(this);
            Bitmap proImge = imageConverter.StringToBitMap(userPic);
            if (proImge != null)
                userImage.setImageBitmap(proImge);
        }
        if (!name.equals("NA")) {
            profilename.setText(name.substring(0, 1).toUpperCase() + name.substring(1));
            profileNumber.setText(prafrance.getStringData("phone"));
        }
        goNotifiText();
    }

    /**
     * Shows the stored notification count on the badge, for example 3 shows "3"; zero or a
     * negative count hides the badge.
     */
    void goNotifiText() {
        int count = prafrance.getIntdata("notification");

        if (count <= 0) {
            notiCountText.setVisibility(View.GONE);
        } else {
            notiCountText.setText("" + count);
            notiCountText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // Pairs with the transition set in onCreate, so leaving uses the scale and translate
        // animations in the opposite roles.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
        super.onPause();
    }

    /**
     * Marks mNavItemId as checked in the drawer and acts on navItemId. Most ids launch another
     * activity and clear canGoback, so Back afterwards returns to tracking instead of asking to
     * exit; menu_track and unknown ids launch nothing and set canGoback. Callers set mNavItemId
     * first, because the checked item comes from the field, not the argument.
     */
    private void navigate(int navItemId) {
        navigationView.getMenu().findItem(mNavItemId).setChecked(true);
        canGoback = false;
        switch (navItemId) {
            case R.id.menu_Help:
                // Opening the feed counts as reading notifications, so the stored count is reset
                // and the badge hidden first.
                prafrance.storeInt("notification", 0);
                goNotifiText();
                startActivity(new Intent(SliderActivity.this, FragmentFeed.class));
                break;
            case R.id.menu_settings:

                startActivity(new Intent(SliderActivity.this, FragmentSettings.class));
                break;
            case R.id.menu_alert:
                startActivity(new Intent(SliderActivity.this, LocationAlertFragment.class));
                break;
            // Tracking is this screen itself, so nothing is launched and Back will offer to exit.
            case R.id.menu_track:
                canGoback = true;
                break;
            case R.id.menu_req_coupon:

                startActivity(new Intent(SliderActivity.this, FragementsRequestCoupons.class));
                break;
            case R.id.menu_group:
                startActivity(new Intent(SliderActivity.this, FragmentsGroups.class));
                break;
            case R.id.menu_Noticehistory:
                startActivity(new Intent(SliderActivity.this, NoticeHistoryFragment.class));
                break;
            case R.id.menu_car_pool:
                startActivity(new Intent(SliderActivity.this, FragmentCarPool.class));
                break;
            case R.id.menu_inquiry:
                try {
                    Uri webpage = Uri.parse("http://v2.enrollment.example/Enquiry/register.php");
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (Exception e) {
                }
                break;
            case R.id.menu_feedback:
                startActivity(new Intent(SliderActivity.this, FragmentFeedBack.class));
                break;
            case R.id.menu_VPN:
                startActivity(new Intent(SliderActivity.this, StartVpn.class));
                break;
            case R.id.menu_interact:
                startActivity(new Intent(SliderActivity.this, IntractFragment.class));
                break;
            default:
                canGoback = true;
        }
    }

    /**
     * Updates the current id before navigate so the checked item matches the selection, closes the
     * drawer, and returns true so the item shows as selected.
     */
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        mNavItemId = menuItem.getItemId();
        mDrawerLayout.closeDrawer(GravityCompat.START);
        navigate(menuItem.getItemId());
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The drawer toggle must see configuration changes to keep its icon in step.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Lets the drawer toggle handle the item with id R.id.home; every other item goes to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.home)
            return mDrawerToggle.onOptionsItemSelected(menuItem);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (canGoback) {
            // The dialog cannot be cancelled by tapping outside or by Back; only Yes finishes the
            // activity, and No just closes the dialog.
            new AlertDialog.Builder(this).setMessage("Are you sure you want to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    SliderActivity.this.finish();
                }
            }).setNegativeButton("No", null).show();
        } else {
            mNavItemId = R.id.menu_track;
            navigate(mNavItemId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(NAV_ITEM_ID, mNavItemId);
    }

    /**
     * Fetches the coupons for the given phone number. Code 200 replaces the local store, redraws
     * the list and sends the stored token with the phone number through UpdateGcmToServer. Any
     * other code empties the local store and redraws, which brings up the empty state. A null body
     * only stops the refresh animation; a network failure stops it and shows a toast.
     */
    private void getCouponsList(String mobileNumber) {
        GlobalApp.getRestService().getCouponList(mobileNumber, new retrofit.Callback<Pojoresponce>() {
            @Override
            public void success(Pojoresponce couponResponse, Response response) {
                if (couponResponse != null) {
                    if (couponResponse.getCode() == 200) {
                        saveCoupons(couponResponse);
                        goList();
                        new UpdateGcmToServer(SliderActivity.this, prafrance.getStringData("phone"), prafrance.getStringData("gcm"), "ANDROID");
                    } else {
                        roomcontrol.deleteCoupons();
                        goList();
                    }
                }
                refreshAction.clearAnimation();
            }

            @Override
            public void failure(RetrofitError error) {
                refreshAction.clearAnimation();
                ToastClass.showToast(SliderActivity.this, "Connection error.Try again.");
            }
        });
    }

    /**
     * Replaces every stored coupon with the ones in the response. Before saving, each coupon code
     * with no stored name ("NA") gets the coupon's name, or "Child Name" when that is null; codes
     * that already have a name keep it. The list adapter reads names from these keys.
     */
    private void saveCoupons(Pojoresponce couponResponse) {
        List<Datum> coupnList = couponResponse.getData();
        int count = coupnList.size();
        roomcontrol.deleteCoupons();
        for (int i = 0; i < count; i++) {
            Datum coupon = coupnList.get(i);
            String name = coupon.getName();
            if (name == null) {
                name = "Child Name";
            }
            String stName = prafrance.getStringData(coupon.getCouponcode());
            if (stName.equals("NA")) {
                prafrance.storeStringData(coupon.getCouponcode(), name);
            }
        }
        roomcontrol.saveStudentCoupon(coupnList);
        // Runs navigate for tracking again only when tracking is current, which marks the item and
        // restores canGoback without launching anything.
        if (mNavItemId == R.id.menu_track) {
            navigate(R.id.menu_track);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private GlobalApp getAppEnv() {
        return (GlobalApp) getApplication();
    }

    /**
     * Returns a value from 1 to 100: nextInt(100) gives 0 to 99 and one is added.
     */
    private int Random() {
        Random random = new Random();
        return random.nextInt(100) + 1;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0) {
                    final int writePermission = grantResults[0];
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reports an ad view to the ad service with the app id, the ad's log key, the stored phone
     * MAC, the stored coordinates and the ad's minimum duration; both callbacks leave the reply
     * and any error unhandled.
     */
    private void getAdViewed(String appId, String adId, String mac, String lat, String lng, String duration) {
        GlobalApp.getAdService().getAdViewed(appId, adId, mac, lat, lng, duration, new retrofit.Callback<GetAdViewedRes>() {
            @Override
            public void success(GetAdViewedRes getAdViewedRes, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Shows a dialog from dialog_newdashboard that cannot be cancelled. Both buttons record
     * NEWDASHSEEN so it is not offered again; "go" also stores CURRENT_TAB as 1, opens
     * DashboardMapCouponActivity and finishes this activity.
     */
    private void newDashboardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);

        builder.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.dialog_newdashboard, null);
        builder.setView(view);

        final AlertDialog dialog = builder.show();
        final TView later = (TView) view.findViewById(R.id.dlater);
        final TView go = (TView) view.findViewById(R.id.dgo);
        later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prafrance.storeBoolenData("NEWDASHSEEN", true);
                dialog.dismiss();
            }
        });
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prafrance.storeBoolenData("NEWDASHSEEN", true);
                prafrance.storeInt("CURRENT_TAB", 1);
                dialog.dismiss();
                Intent intent = new Intent(SliderActivity.this, DashboardMapCouponActivity.class);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Turns single taps on RecyclerView rows into onItemClick calls carrying the row view and its
     * adapter position.
     */
    public static class MyRecycleItemClick implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private OnItemClickListener onItemClickListener;

        public MyRecycleItemClick(Context context, OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;

            // onSingleTapUp returns true, so gestureDetector.onTouchEvent reports true for the up
            // event of a single tap; drags and flings do not trigger a click.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // A tap outside any row or with no listener does nothing; returning false lets the
            // RecyclerView and its children keep handling the touch, so scrolling and child clicks
            // still work.
            if (childView != null && onItemClickListener != null && gestureDetector.onTouchEvent(e)) {
                onItemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        public interface OnItemClickListener {
            void onItemClick(View view, int position);
        }
    }

    /**
     * Adapter for the list of saved coupons
     */
    public class CouponAdptr extends RecyclerView.Adapter<CouponAdptr.ViewHolder> {
        private LayoutInflater inflater;
        private List<PojoCoupon> listStu;
        private Context context;
        private MyPrafrance pref;

        /**
         * Keeps a reference to the given list, so a new list in the activity shows only through a
         * new adapter.
         */
        public CouponAdptr(Context context, List<PojoCoupon> listStu) {
            this.listStu = listStu;
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.pref = new MyPrafrance(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
            return new ViewHolder(itemView);
        }

        /**
         * Binds one coupon card. The child's name and picture come from preferences keyed by
         * coupon code, the picture under "i_" plus the code. With no stored picture the default
         * profile drawable is used; a picture string is applied only when it decodes to a bitmap.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final PojoCoupon student = this.listStu.get(position);
            String pic = pref.getStringData("i_" + student.couponcode);

            if (pic.equals("NA")) {
                holder.pic.setImageResource(R.drawable.ic_profile_demo);
            } else {
                Bitmap photo = getbitMap(pic);
                if (photo != null)
                    holder.pic.setImageBitmap(photo);
            }
            holder.name.setText(pref.getStringData(student.couponcode));
            holder.className.setText(student.groupName);
            // The expiry date is reformatted by DateFormate.formateServerDate2 before display.
            holder.finalDate.setText("expire on " + DateFormate.formateServerDate2(student.expireDate));
            holder.busNumber.setText(student.assetName);

            // Opens ChildProfile with the current stored name and the coupon code under "pic", the
            // code from which the picture key is built.
            holder.editImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ChildProfile.class);
                    intent.putExtra("name", pref.getStringData(student.couponcode));
                    intent.putExtra("pic", "" + student.couponcode);
                    context.startActivity(intent);
                }
            });

            holder.layCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row position as "key", an index into the coupon list in the order
                    // MyRoomControl returned it; offline, an alert is shown instead.
                    if (conn.isConnectingToInternet()) {
                        Intent intent = new Intent(context, DashboardMapCouponActivity.class);
                        intent.putExtra("key", position);
                        context.startActivity(intent);
                    } else {
                        MyAlert.showAlertDialod(SliderActivity.this, "Please check your internet connection or try again later.");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return listStu.size();
        }

        /**
         * Decodes a stored picture string with ImageConverter; a null result is passed through to
         * the caller.
         */
        private Bitmap getbitMap(String photo) {
            ImageConverter converter = new ImageConverter(this.context);
            Bitmap b = converter.StringToBitMap(photo);
            if (b == null)
                return null;
            else {
                return b;
            }
        }

        /**
         * Looks up the card's views once per inflated card so binding does not search the layout
         * again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private TextView className;
            private TextView finalDate;
            private TextView busNumber;
            private ImageView editImage;
            private TextView trackbtn;
            private LinearLayout layCard;
            private ImageView pic;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.listName);
                className = (TextView) itemView.findViewById(R.id.listClass);
                finalDate = (TextView) itemView.findViewById(R.id.listExpDate);
                busNumber = (TextView) itemView.findViewById(R.id.listBusNumber);
                editImage = (ImageView) itemView.findViewById(R.id.cardEdit);
                trackbtn = (TextView) itemView.findViewById(R.id.cardStartTrack);
                layCard = (LinearLayout) itemView.findViewById(R.id.lay_card_main);
                pic = (ImageView) itemView.findViewById(R.id.listProfilepic);
            }
        }
    }

    /**
     * Supplies one page per ad in mImageList. Each page shows the ad image through Glide; tapping
     * the image opens the ad's website, tapping the link area opens its click URL, and both report
     * the view through getAdViewed.
     */
    public class ViewPagerAdapterr extends PagerAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private ArrayList<GetAdRespnse> mImageList;
        private View openMyLink;
        private ImageView pagerImage;

        public ViewPagerAdapterr(Context context, ArrayList<GetAdRespnse> imageList) {
            this.mImageList = imageList;
            this.mContext = context;
            this.mLayoutInflater = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }

        /**
         * The count follows the list given to the constructor, which is the activity's mPagerList
         * itself.
         */
        public int getCount() {
            return mImageList.size();
        }

        /**
         * Inflates a page, binds it to the ad at this position and adds it to the container. The
         * page view itself is returned as the key, which isViewFromObject compares by identity.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            View page = this.mLayoutInflater.inflate(R.layout.adapter_home_pager, container, false);
            GetAdRespnse ad = mImageList.get(position);
            pagerImage = ((ImageView) page.findViewById(R.id.adapter_pagerimg));
            openMyLink = page.findViewById(R.id.openLinkk);
            ad.getAdType();
            // clickulr is a field of the activity, so each page built overwrites it; the link
            // handler below keeps its own page's copy.
            clickulr = ad.getClickUrl();

            RequestOptions o = new RequestOptions();
            o.placeholder(R.drawable.ic_image);
            // The image is loaded straight into the page's ImageView; Glide handles fetching and
            // caching.
            Glide.with(mContext).load(ad.getAdUrl()).into((ImageView) page.findViewById(R.id.adapter_pagerimg));

            container.addView(page);
            pagerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler captures this page's ad, so each page opens and reports its own
                    // ad.
                    goToAdLink(ad.getWebsite());
                    getAdViewed("SMARTPARENTAPP2017", ad.getLogKey(), phonemac, prafrance.getStringData("currentlat"), prafrance.getStringData("currentlong"), ad.getMinDuration());
                }
            });
            openMyLink.setOnClickListener(new View.OnClickListener() {
                private String clickulr = ad.getClickUrl();

                public void onClick(View view) {
                    if ((clickulr == null) || (clickulr.length() <= 0))
                        return;
                    if ((!clickulr.startsWith("http://")) && (!clickulr.startsWith("https://")))
                        clickulr = ("http://" + clickulr);
                    try {
                        goToAdLink(clickulr);
                        getAdViewed("SMARTPARENTAPP2017", ad.getLogKey(), phonemac, prafrance.getStringData("currentlat"), prafrance.getStringData("currentlong"), ad.getMinDuration());
                        return;
                    } catch (Exception e) {
                    }
                }
            });
            return page;
        }

        /**
         * Pages are their own keys, as instantiateItem returns them, so a page matches only
         * itself.
         */
        public boolean isViewFromObject(View view, Object object) {
            if (view == object)
                return true;
            return false;
        }

        private void goToAdLink(String myLink) {
            if (myLink != null && myLink.length() > 2) {
                if ((!myLink.startsWith("http://")) && (!myLink.startsWith("https://")))
                    myLink = ("http://" + myLink);
                try {
                    Uri webpage = Uri.parse(myLink);
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myIntent);
                } catch (Exception ex) {
                }
            }
        }

        /**
         * Casts to RelativeLayout, so the root of adapter_home_pager must be a RelativeLayout or
         * this throws ClassCastException.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((RelativeLayout) object);
        }
    }

    /**
     * Scroller that replaces every requested scroll duration with mScrollDuration;
     * changePagerScroller installs it into the notice pager.
     */
    public class ViewPagerScroller extends Scroller {

        /**
         * Fixed duration in milliseconds for every scroll, including ones the pager asks to be
         * short, such as after a swipe.
         */
        private int mScrollDuration = 3000;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration argument is dropped in favour of the fixed value.
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }
    }
}
