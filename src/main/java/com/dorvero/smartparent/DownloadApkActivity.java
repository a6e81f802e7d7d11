/*
 * A screen under the shared bar with one button, which opens the store page of VIDEO_APP.
 */
package com.dorvero.smartparent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Live video plays in the video app; this screen opens its store page.
 */
public class DownloadApkActivity extends BarActivity {
    static final String VIDEO_APP = "com.gps.videostream";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.downloadApk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + VIDEO_APP)));
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.download_apk;
    }
}
