/*
 * Wires DashboardMapCouponActivity's annotated view fields to views found under a root view, and
 * routes clicks on fourteen of those views to the activity's single onClick(View) handler. The
 * constructor looks up each required id, casts it to the field's declared type and stores it on
 * the target. For each clickable view it also keeps its own reference, so the listener can be
 * detached later. unbind() reverses all of this and may be called only once per binding. Every
 * listener forwards the clicked view to the same handler, so the target's onClick must tell the
 * views apart by id.
 */
package com.dorvero.smartparent;

import MYView.TView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;

public class DashboardMapCouponActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private DashboardMapCouponActivity target;

  /**
   * Views that carry click listeners are kept here, apart from the target's fields, so unbind()
   * can still remove the listeners after those fields are cleared. imgMenuView and notifiBellView
   * exist only here, because the activity has no field for them.
   */
  private View livevideoView;
  private View btnTrafficView;
  private View maptypeeView;
  private View fabAddCouponView;
  private View fabRequestCopnView;
  private View fabAddCopnView;
  private View btnRefreshView;
  private View addalerttView;
  private View locationnView;
  private View btnNavView;
  private View layNoticeRedView;
  private View imgRedDropDownView;
  private View imgMenuView;
  private View notifiBellView;

  @UiThread
  public DashboardMapCouponActivity_ViewBinding(DashboardMapCouponActivity target) {
    // Binds against the window's decor view, so every id below is searched for in the activity's
    // whole view hierarchy. Call this only after the content view is set, otherwise the required
    // lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardMapCouponActivity_ViewBinding(final DashboardMapCouponActivity target,
      View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, so the same view can be cast into a field
    // and also given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the requested class. A missing or renamed id therefore fails
    // here at bind time, not later as a null dereference.
    target.vehicleSpeed = Utils.findRequiredViewAsType(source, R.id.vehicleSpeed, "field 'vehicleSpeed'", TView.class);
    target.estTime = Utils.findRequiredViewAsType(source, R.id.estTime, "field 'estTime'", TView.class);
    target.online = Utils.findRequiredViewAsType(source, R.id.online, "field 'online'", TView.class);
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TView.class);
    target.notificationCountText = Utils.findRequiredViewAsType(source, R.id.notificationCountText, "field 'notificationCountText'", TextView.class);
    target.tvCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tvCurrentAddress, "field 'tvCurrentAddress'", TView.class);
    // Clickable views are looked up once as a plain View and then cast. The description string
    // names both the field and onClick, so a failure message covers both bindings.
    view = Utils.findRequiredView(source, R.id.livevideo, "field 'livevideo' and method 'onClick'");
    target.livevideo = Utils.castView(view, R.id.livevideo, "field 'livevideo'", FloatingActionButton.class);
    livevideoView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been released on the main thread. A quick double tap therefore reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id rv1 feeds rvCouponList, and rv2 below feeds rvRoutePoints. Because field names
    // and ids differ here (also navigationHlp and drawerLayoutNew), renaming either side means
    // updating this mapping.
    target.rvCouponList = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rvCouponList'", RecyclerView.class);
    target.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", ImageView.class);
    target.vehicleNum = Utils.findRequiredViewAsType(source, R.id.vehicleNum, "field 'vehicleNum'", TView.class);
    target.schoolname = Utils.findRequiredViewAsType(source, R.id.schoolname, "field 'schoolname'", TView.class);
    target.tvnostoppage = Utils.findRequiredViewAsType(source, R.id.tvnostoppage, "field 'tvnostoppage'", TView.class);
    target.rvRoutePoints = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rvRoutePoints'", RecyclerView.class);
    target.bottomsheet = Utils.findRequiredViewAsType(source, R.id.bottomsheet, "field 'bottomsheet'", RelativeLayout.class);
    target.navigationSlider = Utils.findRequiredViewAsType(source, R.id.navigationHlp, "field 'navigationSlider'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayoutNew, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_traffic, "field 'btnTraffic' and method 'onClick'");
    target.btnTraffic = Utils.castView(view, R.id.btn_traffic, "field 'btnTraffic'", FloatingActionButton.class);
    btnTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.maptypee, "field 'maptypee' and method 'onClick'");
    target.maptypee = Utils.castView(view, R.id.maptypee, "field 'maptypee'", FloatingActionButton.class);
    maptypeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addressBackground = Utils.findRequiredViewAsType(source, R.id.addressBackground, "field 'addressBackground'", LinearLayout.class);
    // The fabReqcoupon id is bound to the fabAddCoupon field, while fab_ReqCoupon and
    // fab_AddCoupon below go to fabRequestCopn and fabAddCopn. The three ids differ only in case
    // and underscores, so check the exact id when editing any of them.
    view = Utils.findRequiredView(source, R.id.fabReqcoupon, "field 'fabAddCoupon' and method 'onClick'");
    target.fabAddCoupon = Utils.castView(view, R.id.fabReqcoupon, "field 'fabAddCoupon'", FloatingActionButton.class);
    fabAddCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.fabmenu, "field 'fabMenu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.fab_ReqCoupon, "field 'fabRequestCopn' and method 'onClick'");
    // The other floating buttons use the support design library's FloatingActionButton. This one
    // and fabAddCopn use the clans FAB class instead, the same library as fabMenu above.
    target.fabRequestCopn = Utils.castView(view, R.id.fab_ReqCoupon, "field 'fabRequestCopn'", com.github.clans.fab.FloatingActionButton.class);
    fabRequestCopnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_AddCoupon, "field 'fabAddCopn' and method 'onClick'");
    target.fabAddCopn = Utils.castView(view, R.id.fab_AddCoupon, "field 'fabAddCopn'", com.github.clans.fab.FloatingActionButton.class);
    fabAddCopnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRefresh, "field 'btnRefresh' and method 'onClick'");
    target.btnRefresh = Utils.castView(view, R.id.imgRefresh, "field 'btnRefresh'", ImageView.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addalertt, "field 'addalertt' and method 'onClick'");
    target.addalertt = Utils.castView(view, R.id.addalertt, "field 'addalertt'", FloatingActionButton.class);
    addalerttView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.locationn, "field 'locationn' and method 'onClick'");
    target.locationn = Utils.castView(view, R.id.locationn, "field 'locationn'", FloatingActionButton.class);
    locationnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNav, "field 'btnNav' and method 'onClick'");
    target.btnNav = Utils.castView(view, R.id.btnNav, "field 'btnNav'", FloatingActionButton.class);
    btnNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerNotice, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.layNoticeRed, "field 'layNoticeRed' and method 'onClick'");
    target.layNoticeRed = Utils.castView(view, R.id.layNoticeRed, "field 'layNoticeRed'", RelativeLayout.class);
    layNoticeRedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noticeTvRed = Utils.findRequiredViewAsType(source, R.id.noticeTvRed, "field 'noticeTvRed'", TView.class);
    target.subNameTvRed = Utils.findRequiredViewAsType(source, R.id.subNameTvRed, "field 'subNameTvRed'", TView.class);
    view = Utils.findRequiredView(source, R.id.img_redDropDown, "field 'imgRedDropDown' and method 'onClick'");
    target.imgRedDropDown = Utils.castView(view, R.id.img_redDropDown, "field 'imgRedDropDown'", ImageView.class);
    imgRedDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgnotice = Utils.findRequiredViewAsType(source, R.id.imgnotice, "field 'imgnotice'", ImageView.class);
    // imgMenu has no field on the activity, only a click binding. Its description names just the
    // method, and the view is held only in imgMenuView. notifiBell below is bound the same way.
    view = Utils.findRequiredView(source, R.id.imgMenu, "method 'onClick'");
    imgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notifiBell, "method 'onClick'");
    notifiBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every reference the binding created, so the activity and the views no longer keep each
   * other reachable through it.
   */
  @Override
  @CallSuper
  public void unbind() {
    DashboardMapCouponActivity target = this.target;
    // target is nulled before the rest of the clearing, so a second call always takes this branch
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields are null. Activity code that runs after unbind() and
    // touches them gets a NullPointerException.
    target.vehicleSpeed = null;
    target.estTime = null;
    target.online = null;
    target.datetime = null;
    target.notificationCountText = null;
    target.tvCurrentAddress = null;
    target.livevideo = null;
    target.rvCouponList = null;
    target.pic2 = null;
    target.vehicleNum = null;
    target.schoolname = null;
    target.tvnostoppage = null;
    target.rvRoutePoints = null;
    target.bottomsheet = null;
    target.navigationSlider = null;
    target.drawerLayout = null;
    target.btnTraffic = null;
    target.maptypee = null;
    target.addressBackground = null;
    target.fabAddCoupon = null;
    target.fabMenu = null;
    target.fabRequestCopn = null;
    target.fabAddCopn = null;
    target.btnRefresh = null;
    target.addalertt = null;
    target.locationn = null;
    target.btnNav = null;
    target.viewPager = null;
    target.layNoticeRed = null;
    target.noticeTvRed = null;
    target.subNameTvRed = null;
    target.imgRedDropDown = null;
    target.imgnotice = null;

    // Each anonymous listener captures target. Without removing them, a view that outlives the
    // binding would keep the activity reachable and could still call its onClick.
    livevideoView.setOnClickListener(null);
    livevideoView = null;
    btnTrafficView.setOnClickListener(null);
    btnTrafficView = null;
    maptypeeView.setOnClickListener(null);
    maptypeeView = null;
    fabAddCouponView.setOnClickListener(null);
    fabAddCouponView = null;
    fabRequestCopnView.setOnClickListener(null);
    fabRequestCopnView = null;
    fabAddCopnView.setOnClickListener(null);
    fabAddCopnView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    addalerttView.setOnClickListener(null);
    addalerttView = null;
    locationnView.setOnClickListener(null);
    locationnView = null;
    btnNavView.setOnClickListener(null);
    btnNavView = null;
    layNoticeRedView.setOnClickListener(null);
    layNoticeRedView = null;
    imgRedDropDownView.setOnClickListener(null);
    imgRedDropDownView = null;
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
    notifiBellView.setOnClickListener(null);
    notifiBellView = null;
  }
}
