/*
 * Supplies banner pages to a looping pager, where each page shows one banner's image loaded with
 * Glide and opens a screen chosen by the banner's type when tapped. getCount reports
 * Integer.MAX_VALUE pages once there are two or more banners. getView folds any page position back
 * onto the list with a modulo, and getRealCount gives the true list size.
 */
package net.branoza.mobile.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.forum.activity.ModelThreadDetailActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.video.activity.VideoContentActivity;

public class HomeBannerAdapter extends RecyclingPagerAdapter {

    private Context context;
    /**
     * Read on every count and bind, so it must not be null. Its size alone decides between the
     * looping and the non-looping count.
     */
    private List<IndexData.IndexHaiBaoItem> banners;

    public HomeBannerAdapter(Context context, List<IndexData.IndexHaiBaoItem> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        // more than one banner: report an "endless" count so the pager can loop
        // For example, 0 banners gives 0 pages and 1 banner gives 1 page, so a single image never
        // loops. 3 banners gives Integer.MAX_VALUE pages.
        return banners.size() <= 1 ? banners.size() : Integer.MAX_VALUE;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        View view = convertView;
        if (view == null) {
            // A recycled page is reused as it is. Otherwise the page is inflated with attachToRoot
            // false, because the pager adds the returned view to the container itself.
            view = LayoutInflater.from(context).inflate(R.layout.home_viewpage_item, container, false);
        }
        // Returns the bare page when the list is empty, which keeps the modulo below from dividing
        // by zero.
        if (banners.size() == 0) {
            return view;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // Maps the virtual position onto a real banner. For example, with 3 banners, position 7
        // gives 7 % 3 = 1, the second banner.
        final IndexData.IndexHaiBaoItem banner = banners.get(position % banners.size());
        Glide.with(context)
                .load(banner.pic)
                .into(imageView);
        // The listener is replaced on every bind, so a recycled page opens the banner it now
        // shows, not the one it showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch on a String throws NullPointerException when type is null, and any
                // unmatched type makes the tap do nothing.
                switch (banner.type) {
                    case "thread":
                        ThreadDetailActivity.start(context, banner.id,banner.title);
                        break;
                    case "url":
                        WebViewActivity.start(context,banner.url,banner.title);
                        break;
                    case "forum":
                        ModelThreadDetailActivity.start(context,banner.id,banner.title);
                        break;
                    case "tab":
                        ScoreDetailActivity.start(context,banner);
                        break;
                    case "video":
                        VideoContentActivity.startActivity(context,banner.id,banner.title);
                        break;
                    // "web" takes the same route as "url": both open the banner's url in
                    // WebViewActivity.
                    case "web":
                        WebViewActivity.start(context,banner.url,banner.title);
                        break;
                }
            }
        });


        return view;
    }

    @Override
    public int getRealCount() {
        // The true number of banners, unlike the looping getCount. For example, 3 banners give 3
        // here but Integer.MAX_VALUE there.
        return banners.size();
    }


}
