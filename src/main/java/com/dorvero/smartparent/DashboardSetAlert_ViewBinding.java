/*
 * Connects DashboardSetAlert's fields to the views of its layout and sends clicks on the start
 * time, stop time, cancel and OK views to the activity's onClick(View). The constructor looks up
 * each id under the given root and throws IllegalStateException if one is absent. It keeps its own
 * reference to each clickable view. unbind() then nulls the activity's fields and detaches the
 * four listeners, and it may be called only once.
 */
package com.dorvero.smartparent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DashboardSetAlert_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind(), so a repeat call is detected and throws.
   */
  private DashboardSetAlert target;

  /**
   * Held so unbind() can remove the click listeners. cancelView and okView exist only here,
   * because the activity declares no field for them.
   */
  private View startTextView;
  private View stopTextView;
  private View cancelView;
  private View okView;

  @UiThread
  public DashboardSetAlert_ViewBinding(DashboardSetAlert target) {
    // Uses the window's decor view as root, which holds these ids only after a content view is
    // set. DashboardSetAlert calls ButterKnife.bind after setContentView for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardSetAlert_ViewBinding(final DashboardSetAlert target, View source) {
    this.target = target;

    View view;
    target.busno = Utils.findRequiredViewAsType(source, R.id.busno, "field 'busno'", AppCompatTextView.class);
    target.vehLin = Utils.findRequiredViewAsType(source, R.id.veh_lin, "field 'vehLin'", LinearLayout.class);
    target.startLin = Utils.findRequiredViewAsType(source, R.id.start_lin, "field 'startLin'", LinearLayout.class);
    target.stopLin = Utils.findRequiredViewAsType(source, R.id.stop_lin, "field 'stopLin'", LinearLayout.class);
    target.daymon = Utils.findRequiredViewAsType(source, R.id.daymon, "field 'daymon'", AppCompatCheckBox.class);
    target.daytues = Utils.findRequiredViewAsType(source, R.id.daytues, "field 'daytues'", AppCompatCheckBox.class);
    target.daywed = Utils.findRequiredViewAsType(source, R.id.daywed, "field 'daywed'", AppCompatCheckBox.class);
    target.daythur = Utils.findRequiredViewAsType(source, R.id.daythur, "field 'daythur'", AppCompatCheckBox.class);
    target.dayfri = Utils.findRequiredViewAsType(source, R.id.dayfri, "field 'dayfri'", AppCompatCheckBox.class);
    target.daysat = Utils.findRequiredViewAsType(source, R.id.daysat, "field 'daysat'", AppCompatCheckBox.class);
    // startText and stopText are both fields and clickable, so each is looked up once, cast into
    // its field and given a listener from the same view.
    view = Utils.findRequiredView(source, R.id.start_text, "field 'startText' and method 'onClick'");
    target.startText = Utils.castView(view, R.id.start_text, "field 'startText'", AppCompatTextView.class);
    startTextView = view;
    // The debouncing listener ignores a second rapid tap, so a quick double tap on a time field
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop_text, "field 'stopText' and method 'onClick'");
    target.stopText = Utils.castView(view, R.id.stop_text, "field 'stopText'", AppCompatTextView.class);
    stopTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cancel and ok are click-only bindings. The activity tells them apart from the time views by
    // id in its switch.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardSetAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.busno = null;
    target.vehLin = null;
    target.startLin = null;
    target.stopLin = null;
    target.daymon = null;
    target.daytues = null;
    target.daywed = null;
    target.daythur = null;
    target.dayfri = null;
    target.daysat = null;
    target.startText = null;
    target.stopText = null;

    // Detaching each listener drops its captured target reference, so views that outlive the
    // binding no longer reach or call into the activity.
    startTextView.setOnClickListener(null);
    startTextView = null;
    stopTextView.setOnClickListener(null);
    stopTextView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
