/*
 * Adds nothing to BarActivity, so it shows the bare bar with this screen's label.
 */
package com.dorvero.smartparent;

public class Activity_AddCouponManually extends BarActivity {
}
