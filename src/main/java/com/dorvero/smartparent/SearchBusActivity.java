package com.dorvero.smartparent;

/**
 * Adds nothing to BarActivity, so it shows the bare bar with this screen's label.
 */
public class SearchBusActivity extends BarActivity {
}
