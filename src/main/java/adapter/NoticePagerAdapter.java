/*
 * Builds ViewPager pages from NoticeForUserResponse items, inflating one view per position. Each
 * text field hides itself when empty, and the picture is fetched with Glide from the stored server
 * address. The page view itself serves as the key object, which is why isViewFromObject compares
 * by identity and destroyItem removes that same view.
 */
package adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvero.smartparent.R;

import java.util.List;

import pojoresponse.NoticeForUserResponse;
import utils.MyPrafrance;

/**
 * A page per school notice: its title, message, link and picture where it has them.
 */
public class NoticePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<NoticeForUserResponse> notices;

    public NoticePagerAdapter(Context context, List<NoticeForUserResponse> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated unattached so its layout params come from the container; it is
        // added by hand below, as PagerAdapter requires.
        View page = LayoutInflater.from(context).inflate(R.layout.adapter_notice_pager, container, false);
        NoticeForUserResponse notice = notices.get(position);
        show((TextView) page.findViewById(R.id.txt_noticetitle), notice.getTitle());
        show((TextView) page.findViewById(R.id.txt_noticemsg), notice.getMsg());
        show((TextView) page.findViewById(R.id.txt_noticeurl), notice.getUrl());
        ImageView image = (ImageView) page.findViewById(R.id.noticeImage);
        // With no image path, the picture view is taken out of the layout rather than left blank.
        if (TextUtils.isEmpty(notice.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            // The image path is relative to the server: host "h" and image "n.jpg" give "h/n.jpg".
            Glide.with(context).load(new MyPrafrance(context).getStringData("host") + "/" + notice.getImage()).into(image);
        }
        container.addView(page);
        return page;
    }

    /**
     * The text is set even when it is empty, so the view never shows an older value, and the view
     * is hidden in that case.
     */
    private void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
