/*
 * Loads one picture with Glide into the full-screen image, joining the server address in "host" to
 * the "imurl" path with a slash.
 */
package com.dorvero.smartparent;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import utils.MyPrafrance;

/**
 * An alert's picture full screen; "imurl" is its path on the server.
 */
public class FullFeedActivity extends BarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = new MyPrafrance(this).getStringData("host") + "/" + getIntent().getStringExtra("imurl");
        Glide.with(this).load(url).into((ImageView) findViewById(R.id.fullImage));
    }

    @Override
    protected int layout() {
        return R.layout.full_feed;
    }
}
