/*
 * Displays DBNotification feed items in a RecyclerView. Each row shows the sender, category, text,
 * time, an optional link and at most one media kind, chosen by the numeric message type id. Media
 * paths are appended to a host string read once from MyPrafrance under "host". The list is the
 * caller's own reference, so the caller changes it and then calls add to refresh.
 * removeNotification removes an item from the Room store and from the list before animating the
 * removal.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorvero.smartparent.FullFeedActivity;
import com.dorvero.smartparent.R;
import com.felipecsl.gifimageview.library.GifImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import belsatix.DBNotification;
import belsatix.MyRoomControl;

import utils.MyPrafrance;

import views.CircleImageView;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {
    private Context context;
    private List<DBNotification> list;
    private MyPrafrance session;
    /**
     * Read only in the constructor, so a host saved later is seen only by a new adapter.
     */
    private String hostname;


    public FeedAdapter(Context context, List<DBNotification> list) {
        this.list = list;
        this.context = context;
        session = new MyPrafrance(context);
        hostname = session.getStringData("host");
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // resolves the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_view, parent, false);
        return new FeedViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final FeedViewHolder holder, int position) {


        if (list.size() > 0) {
            DBNotification notification = list.get(position);
            // An alert without a sender binds nothing, so its recycled row is hidden.
            holder.itemView.setVisibility(TextUtils.isEmpty(notification.getSender_id()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(notification.getSender_id())) {

                holder.feed_sendertype.setText(notification.getSender_id());
                holder.feed_assestName.setText(notification.getCategoryname());
                holder.feed_textmsg.setText(notification.getTextmsg());
                holder.feed_sendtime.setText(notification.getSentat());
                // The directions button is only shown or hidden here; no click handler is set in
                // this adapter.
                if (!TextUtils.isEmpty(notification.getGeopoints())) {
                    holder.getDirctionbtn.setVisibility(View.VISIBLE);
                } else {
                    holder.getDirctionbtn.setVisibility(View.GONE);

                }

                // Text and link visibility are set here and set again identically inside every
                // media branch below.
                if (!TextUtils.isEmpty(notification.getTextmsg())) {
                    holder.feed_textmsg.setVisibility(View.VISIBLE);
                    holder.feed_textmsg.setText(notification.getTextmsg());
                } else {
                    holder.feed_textmsg.setVisibility(View.GONE);
                }
                // An empty URL or the literal "NULL", in any letter case, counts as no link.
                if (!TextUtils.isEmpty(notification.getUrl()) && !notification.getUrl().equalsIgnoreCase("NULL")) {
                    holder.feed_url.setVisibility(View.VISIBLE);
                    holder.feed_url.setText(notification.getUrl());
                    Linkify.addLinks(holder.feed_url, Linkify.ALL);
                    holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.feed_url.setVisibility(View.GONE);
                }


                // A null or non-numeric msg_typeid throws NumberFormatException and stops the
                // bind. Type 2 shows an image, 3 a GIF and 4 a video. Any other value hides the
                // whole media area.
                int media_type = Integer.parseInt(notification.getMsg_typeid());


                // Each branch sets all three media views, because a recycled row may still show
                // the previous item's media kind.
                if (media_type ==2) {
                    holder.mediaView.setVisibility(View.VISIBLE);

                    holder.feedImage.setVisibility(View.VISIBLE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.gifImageView.setVisibility(View.GONE);


                    // Captured as final so the click listener opens this row's image. It is passed
                    // without the hostname prefix, unlike the Glide URL below.
                    final String imageUrl = notification.getImagemsg();


                    holder.feedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, FullFeedActivity.class);
                            intent.putExtra("imurl", imageUrl);
                            context.startActivity(intent);
                        }

                    });

                    RequestOptions simpleOptions = new RequestOptions();
                    // ic_image is shown until the load finishes. With host "h" and image path
                    // "a.jpg", Glide requests "h/a.jpg".
                    simpleOptions.placeholder(R.drawable.ic_image);
                    Glide.with(context).load(hostname + "/" + notification.getImagemsg())
                            .apply(simpleOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.feedImage);


                    if (!TextUtils.isEmpty(notification.getTextmsg())) {
                        holder.feed_textmsg.setVisibility(View.VISIBLE);
                        holder.feed_textmsg.setText(notification.getTextmsg());
                    } else {
                        holder.feed_textmsg.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(notification.getUrl()) && !notification.getUrl().equalsIgnoreCase("NULL")) {
                        holder.feed_url.setVisibility(View.VISIBLE);
                        holder.feed_url.setText(notification.getUrl());
                        Linkify.addLinks(holder.feed_url, Linkify.ALL);
                        holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.feed_url.setVisibility(View.GONE);
                    }

                } else if (media_type ==4) {
                    holder.mediaView.setVisibility(View.VISIBLE);

                    holder.feedImage.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.VISIBLE);
                    holder.gifImageView.setVisibility(View.GONE);
                    // Built the same way as the image URL: host, a slash, then the stored video
                    // path.
                    String videotag = hostname +"/"+notification.getVideomsg();

                    Uri uri = Uri.parse(videotag);
                    holder.videoView.setVideoURI(uri);


                    // The video starts playing by itself as soon as it is prepared; each bind sets
                    // a fresh URI and listener on the recycled VideoView.
                    holder.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            holder.videoView.start();

                        }
                    });

                    if (!TextUtils.isEmpty(notification.getTextmsg())) {
                        holder.feed_textmsg.setVisibility(View.VISIBLE);
                        holder.feed_textmsg.setText(notification.getTextmsg());
                    } else {
                        holder.feed_textmsg.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(notification.getUrl()) && !notification.getUrl().equalsIgnoreCase("NULL")) {
                        holder.feed_url.setVisibility(View.VISIBLE);
                        holder.feed_url.setText(notification.getUrl());
                        Linkify.addLinks(holder.feed_url, Linkify.ALL);
                        holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.feed_url.setVisibility(View.GONE);
                    }

                } else if (media_type == 3) {
                    holder.mediaView.setVisibility(View.VISIBLE);
                    holder.feedImage.setVisibility(View.GONE);
                    holder.videoView.setVisibility(View.GONE);
                    holder.gifImageView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(notification.getTextmsg())) {
                        holder.feed_textmsg.setVisibility(View.VISIBLE);
                        holder.feed_textmsg.setText(notification.getTextmsg());
                    } else {
                        holder.feed_textmsg.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(notification.getUrl()) && !notification.getUrl().equalsIgnoreCase("NULL")) {
                        holder.feed_url.setVisibility(View.VISIBLE);
                        holder.feed_url.setText(notification.getUrl());
                        Linkify.addLinks(holder.feed_url, Linkify.ALL);
                        holder.feed_url.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        holder.feed_url.setVisibility(View.GONE);
                    }
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.ic_image);
                    // DATA caches the downloaded source bytes on disk, so the GIF can be decoded
                    // again without refetching.
                    options.diskCacheStrategy(DiskCacheStrategy.DATA);

                    Glide.with(context).asGif().load(hostname + "/" + notification.getGifmsg())
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.gifImageView);

                } else {
                    // Only the container is hidden; the inner media views keep their last
                    // visibility until a media branch sets them again.
                    holder.mediaView.setVisibility(View.GONE);
                }





            }

        }


    }

    /**
     * Only redraws every row; the caller must already have changed the shared list.
     */
    public void add() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The database delete must run first because it reads the item at this position before
     * list.remove drops it. notifyItemRangeChanged rebinds the rows after it, which have moved
     * down by one. An out-of-range position throws from list.remove.
     */
    public void removeNotification(int position) {
        removeFromDatabase(position);
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

    private  void removeFromDatabase(int position) {
        try {
            // Any failure is only logged, so the item is still removed from the visible list even
            // if the stored copy remains.
            MyRoomControl.getInstance(context).deleteSingleNotifi(list.get(position).getNotifyid());
        }catch (Exception ex){
            Log.e("&*&*&*&*&*  "," "+ex.toString());
        }
    }

    /**
     * Looks up every row view once per inflated layout, so binding does not search the view tree
     * again.
     */
    class FeedViewHolder extends RecyclerView.ViewHolder{
        private AppCompatImageView getDirctionbtn;
        private CircleImageView userType;
        private AppCompatTextView feed_assestName;
        private AppCompatTextView feed_textmsg;
        private AppCompatTextView feed_url;
        private AppCompatTextView feed_sendertype;
        private AppCompatTextView feed_sendtime;
        private GifImageView gifImageView;
        private AppCompatImageView feedImage;
        private VideoView videoView;
        private RelativeLayout mediaView;


        public FeedViewHolder(View itemView) {
            super(itemView);
            mediaView=itemView.findViewById(R.id.feed_rel2);
            feed_assestName = itemView.findViewById(R.id.feed_assestName);
            feed_sendertype = itemView.findViewById(R.id.feed_sendertype);
            feed_sendtime = itemView.findViewById(R.id.feed_sendtime);
            feed_textmsg = itemView.findViewById(R.id.feed_textmsg);
            feed_url = itemView.findViewById(R.id.feed_url);
            userType = itemView.findViewById(R.id.feed_user_pic);
            getDirctionbtn = itemView.findViewById(R.id.feed_get_dirction);
            gifImageView = itemView.findViewById(R.id.gifImageView);
            feedImage = itemView.findViewById(R.id.feedImage);
            videoView = itemView.findViewById(R.id.feedVideo);



        }
    }

    /**
     * Treats null, empty and "null" in any letter case as having no value.
     */
    private boolean hasValue(String value) {
        return (value != null && !value.isEmpty() && !value.equalsIgnoreCase("null"));
    }


    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into month name, day and year, using the default locale
     * for the month name. If parsing fails, the trace is printed and null is returned because str
     * is never assigned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "MMMM dd, yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


}
