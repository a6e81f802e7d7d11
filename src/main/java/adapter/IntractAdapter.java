/*
 * Fills sub_listitem rows from IntractUrlData entries. Each row shows the website as the name and
 * the account name as the category, with the provider image hidden. Tapping a row opens
 * MyWebActivity with the website in the "url" extra. An empty website shows a toast instead.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorvero.smartparent.MyWebActivity;
import com.dorvero.smartparent.R;

import java.util.List;

import pojoresponse.IntractUrlData;

import utils.ToastClass;

public class IntractAdapter extends BaseAdapter{

    private Context context;
    private List<IntractUrlData> data;

    public IntractAdapter(Context ctx, List<IntractUrlData> listdata) {
        data=listdata;
        context=ctx;

    }
    @Override
    public int getCount() {
        return data.size();

    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, in the same way getItemId does.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled; with no holder, the views are looked
            // up again on every call.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_listitem, parent, false);
        }
        final IntractUrlData subData = data.get(position);

        if (subData != null) {
            LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.laylink);
            final AppCompatTextView name = (AppCompatTextView) convertView.findViewById(R.id.sub_ProviderName);
            name.setText(subData.getWebsite());
            final AppCompatTextView cat = (AppCompatTextView) convertView.findViewById(R.id.sub_providerCategory);
            cat.setText(subData.getAccountName());
            ImageView img = (ImageView)convertView.findViewById(R.id.sub_providerImage);
            // Hidden on every bind, so a recycled row never shows an image.
            img.setVisibility(View.GONE);

            // Each bind replaces the row's listener, and the listener captures subData, so a tap
            // always uses the entry currently bound to that row.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String website = subData.getWebsite();
                    // A null or zero-length website takes the toast branch.
                    if(website!=null && website.length()>0){
                        // Any exception from building or starting the intent is caught and
                        // dropped, and no toast is shown.
                        try{

                            Intent i=new Intent(context,MyWebActivity.class);
                            i.putExtra("url",website);
                            context.startActivity(i);

                        }catch (Exception ex){

                        }

                    }else{
                        ToastClass.showToast(context,"Website not available now.");
                    }

                }
            });


        }else{
            // A null entry in the list makes getView return null instead of a row view.
            return null;
        }
        return convertView;
    }

}
