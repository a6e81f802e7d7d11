/*
 * Shows the group's address from its coordinates and passes every extra unchanged to the pool map.
 */
package com.dorvero.smartparent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import utils.GetAddress;

/**
 * The chosen pooling group ("accid" at "lat"/"lng"): finds its pool members on a map.
 */
public class PoolOption extends BarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "lat"/"lng" extras must parse as numbers, because parseDouble throws otherwise.
        final Intent group = getIntent();
        ((TextView) findViewById(R.id.poolGroupPlace)).setText(GetAddress.getAdress(this,
                Double.parseDouble(group.getStringExtra("lat")), Double.parseDouble(group.getStringExtra("lng"))));
        findViewById(R.id.findPool).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PoolOption.this, FindPoolActivity.class);
                // putExtras copies all the extras, so FindPoolActivity receives "accid", "lat" and
                // "lng" exactly as this screen got them.
                intent.putExtras(group);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.pool_option;
    }
}
