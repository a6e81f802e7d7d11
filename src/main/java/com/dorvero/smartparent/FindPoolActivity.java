/*
 * Loads the map asynchronously, then asks the server for the members of the group in the "accid"
 * extra and drops one marker per member. Each marker carries all of its member's data in its
 * snippet, joined with "@". A tap on a marker hands that snippet to a new CustomInfoAdapter before
 * the window opens.
 */
package com.dorvero.smartparent;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import adapter.CustomInfoAdapter;
import pojoresponse.PoolingProviderData;
import pojoresponse.PoolingProviderHeader;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import utils.MyPrafrance;
import utils.P;
import utils.ToastClass;

/**
 * The pool members of the group "accid" on a map around "lat"/"lng". A tap on a member shows
 * their destination, availability and contact.
 */
public class FindPoolActivity extends BarActivity implements OnMapReadyCallback {
    /** The member whose window is open. */
    public static Marker nearbymarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.poolMap)).getMapAsync(this);
    }

    @Override
    protected int layout() {
        return R.layout.find_pool;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The camera is placed at zoom 13 on the group's "lat"/"lng" extras before any marker
        // exists.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                P.convert(getIntent().getStringExtra("lat"), getIntent().getStringExtra("lng")), 13));
        googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker is stored before its window opens, so the field always holds the
                // member tapped last.
                nearbymarker = marker;
                // The adapter is replaced on every tap because each one is built from that
                // marker's own snippet.
                googleMap.setInfoWindowAdapter(new CustomInfoAdapter(FindPoolActivity.this, marker.getSnippet()));
                marker.showInfoWindow();
                // Returning true consumes the tap, so the map skips its default camera move and
                // info window and shows only this one.
                return true;
            }
        });
        GlobalApp.getRestService().getPoolMembers(getIntent().getStringExtra("accid"), new MyPrafrance(this).getStringData("phone"),
                new Callback<PoolingProviderHeader>() {
                    @Override
                    public void success(PoolingProviderHeader header, Response response) {
                        // A code other than 200 and an empty list both end the same way: one
                        // message and no markers.
                        if (header.getCode() != 200 || header.getData().isEmpty()) {
                            ToastClass.showToast(FindPoolActivity.this, "No pool member found for this group.");
                            return;
                        }
                        for (PoolingProviderData member : header.getData()) {
                            googleMap.addMarker(new MarkerOptions()
                                    .position(P.convert(member.getLatitude(), member.getLongitude()))
                                    .title(member.getAccountName())
                                    .snippet(member.getAccountName() + "@" + member.getLatitude() + "@" + member.getLongitude()
                                            + "@" + member.getValidTill() + "@" + member.getMobile() + "@" + member.getOtherMobile()));
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        ToastClass.showToast(FindPoolActivity.this, "Connection error.Try again.");
                    }
                });
    }
}
