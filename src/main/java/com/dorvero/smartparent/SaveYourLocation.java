/*
 * Reads the last known coordinates once when the screen opens, shows them as an address, and
 * copies them to the saved keys when the button is pressed.
 */
package com.dorvero.smartparent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import utils.GetAddress;
import utils.MyPrafrance;
import utils.ToastClass;

/**
 * Saves the last known location ("currentlat"/"currentlong") as "savedlat"/"savedlong", which the
 * map's travel-time estimate uses when Settings' saved-location switch is on.
 */
public class SaveYourLocation extends BarActivity {
    private MyPrafrance pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = new MyPrafrance(this);
        final String lat = pref.getStringData("currentlat");
        final String lng = pref.getStringData("currentlong");
        TextView place = (TextView) findViewById(R.id.currentPlace);
        // Only lat is checked, because the code treats the two coordinates as stored together.
        if (lat.equals("NA")) {
            place.setText("Your location is not known yet.");
        } else {
            // The stored strings must parse as numbers for the address lookup.
            place.setText(GetAddress.getAdress(this, Double.parseDouble(lat), Double.parseDouble(lng)));
        }
        findViewById(R.id.saveLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lat and lng were read when the screen opened, so a location found while it is
                // open is not seen until it is reopened.
                if (lat.equals("NA")) {
                    ToastClass.showToast(SaveYourLocation.this, "Turn on GPS and open the map once to know your location.");
                    return;
                }
                // The coordinates are stored as the same strings that were read, with no
                // reformatting.
                pref.storeStringData("savedlat", lat);
                pref.storeStringData("savedlong", lng);
                ToastClass.showToast(SaveYourLocation.this, "Location saved");
                finish();
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.save_location;
    }
}
