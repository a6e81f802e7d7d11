/*
 * Adds nothing to BarActivity; the class declares no members of its own.
 */
package fragment;

import com.dorvero.smartparent.BarActivity;

public class FragementsRequestCoupons extends BarActivity {
}
