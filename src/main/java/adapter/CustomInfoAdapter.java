/*
 * Builds the contents of a Google Maps info window from one six-field record. The fields are user
 * name, destination latitude, destination longitude, validity, mobile and other mobile. Either
 * constructor fills fulldata in that order, from separate arguments or by splitting one "@"-joined
 * string. Maps then calls getInfoContents, which fills a single view inflated once per adapter and
 * returns that same view for every marker.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvero.smartparent.FindPoolActivity;
import com.dorvero.smartparent.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import utils.GetAddress;

public class CustomInfoAdapter implements GoogleMap.InfoWindowAdapter {
    private LayoutInflater inflater = null;
    private View view;
    private Context context;
    private String[] fulldata;
    private Double destlat;
    private Double destlng;
    private String valid;
    private String mobile;
    private String othermobile;
    private String user;

    public CustomInfoAdapter(Context ctx, Double destlat, Double destlng, String valid, String mobile, String othermobile,String user) {
        inflater = LayoutInflater.from(ctx);
        // One view per adapter, overwritten on every getInfoContents call.
        view = inflater.inflate(R.layout.custom_info_window, null);
        this.destlat = destlat;
        this.destlng = destlng;
        this.valid = valid;
        this.mobile = mobile;
        this.othermobile = othermobile;
        this.user=user;
        // The same six fields as the "@"-separated record of the other constructor.
        fulldata = new String[]{user, String.valueOf(destlat), String.valueOf(destlng), valid, mobile, othermobile};
        context=ctx;
    }
    public CustomInfoAdapter(Context ctx,String data) {
        inflater = LayoutInflater.from(ctx);
        view = inflater.inflate(R.layout.custom_info_window, null);
        this.user=data;
        fulldata =user.split("@");
        context=ctx;
    }

    /**
     * Returning null keeps the default window frame and lets Maps ask getInfoContents for the
     * inner contents.
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // If the marker kept statically in FindPoolActivity already has its window open, the
        // window is hidden and shown again.
        if (FindPoolActivity.nearbymarker!=null && FindPoolActivity.nearbymarker.isInfoWindowShown()  ){
            FindPoolActivity.nearbymarker.hideInfoWindow();
            FindPoolActivity.nearbymarker.showInfoWindow();
        }
        AppCompatTextView dest = (AppCompatTextView)view.findViewById(R.id.info_dest) ;
        AppCompatTextView validtill = (AppCompatTextView)view.findViewById(R.id.info_validtill) ;
        AppCompatTextView contact = (AppCompatTextView)view.findViewById(R.id.info_contact) ;
        AppCompatTextView title = (AppCompatTextView)view.findViewById(R.id.info_user) ;
        // The coordinates are turned into readable text by GetAddress using this adapter's
        // context.
        dest.setText("Destination : "+ GetAddress.getAdress(context,Double.parseDouble(fulldata[1]),Double.parseDouble(fulldata[2])));
        // Only the text before the first space is kept, so "x y" displays as "x".
        validtill.setText("Availability : "+fulldata[3].split(" ")[0]);
        contact.setText("Contact : "+fulldata[4]+","+fulldata[5]);
        title.setText(fulldata[0]);
        return view;
    }
}
