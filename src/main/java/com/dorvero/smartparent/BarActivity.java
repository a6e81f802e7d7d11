/*
 * A base screen that sets its layout from layout() and then wires the shared bar's title and back
 * arrow.
 */
package com.dorvero.smartparent;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * A screen under the shared bar: the bar's title is the screen's label, its back arrow finishes
 * the screen. The layout is the bar alone unless a screen gives its own.
 */
public class BarActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses choose the layout through layout(). Whatever they return must contain
        // tooltitle and toolback, because both are looked up right after.
        setContentView(layout());
        ((TextView) findViewById(R.id.tooltitle)).setText(getTitle());
        findViewById(R.id.toolback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected int layout() {
        return R.layout.activity_bar;
    }
}
