// Stand-in for the tab gallery library's GalleryActivity: shows the images of an image tab
// (started with action "eh" and the ImageTabInfo in extra "gallery_info") one under another in
// a vertical scroll, each loaded by Glide.
package com.axlecho.tabgallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageTabInfo info = (ImageTabInfo) getIntent().getSerializableExtra("gallery_info");

        ScrollView scrollView = new ScrollView(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        if (info.imgs == null || info.imgs.length == 0) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            layout.addView(empty);
        } else {
            for (String url : info.imgs) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layout.addView(imageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                Glide.with(this).load(url).into(imageView);
            }
        }
        setContentView(scrollView);
    }
}
