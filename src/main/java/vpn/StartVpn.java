/*
 * Adds nothing to BarActivity; the screen runs entirely on inherited behaviour.
 */
package vpn;

import com.dorvero.smartparent.BarActivity;

public class StartVpn extends BarActivity {
}
