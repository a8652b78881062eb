/*
 * Keeps a horizontally scrolling row of chosen images for a new post, with the paths in imagePaths
 * in the same order as the image views in rootView. While fewer than nine images are shown, the
 * row ends with a tip view and its "添加图片" label. Tapping the tip calls the OnChooseListener;
 * setImagePath then replaces the whole selection with a given list. Deleting an image through its
 * own view removes both its view and its path, and brings the tip back when the count falls to
 * eight.
 */
package net.branoza.mobile.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.branoza.mobile.R;
import net.branoza.mobile.util.Utils;

// 添加帖子选择图片 组
public class PhotoChooseGroup extends HorizontalScrollView {


    @BindView(R.id.root_view)
    LinearLayout rootView;
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * One params object is shared by every child added to the row: content width and full height.
     */
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private Context context;
    private OnChooseListener mOnChooseListener;


    public interface OnChooseListener {
        public void onChoose();
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }

    public PhotoChooseGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public PhotoChooseGroup(Context context) {
        this(context, null);
    }

    public PhotoChooseGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_photo_choose_group, this, true);
        ButterKnife.bind(this);
        addTipView();
    }

    public void addImage(String path) {
        final PhotoChooseView pcs = new PhotoChooseView(getContext());
        
        // The image is appended at the end of rootView, so a call made while the tip is shown puts
        // it after the tip. setImagePath keeps the order by adding the tip last.
        Glide.with(getContext()).load(path).into(pcs.getPhotoView());
        pcs.setPhotoPath(path);
        imagePaths.add(path);
        pcs.setListener(new PhotoChooseView.OnPhotoChooseOrDel() {
            @Override
            public void onPhotoChoose() {

            }

            @Override
            public void onPhotoDel(String path) {
                deleteImg(path);
            }
        });
        rootView.addView(pcs, params);
    }


    private void deleteImg(String path) {
        // Two children means only the tip and its label remain, so there is no image to remove.
        if (rootView.getChildCount() > 2) {
            // the tip view and its label follow the images only while fewer than 9 are shown
            int imageCount = imagePaths.size() < 9 ? rootView.getChildCount() - 2 : rootView.getChildCount();
            // Nine images and no tip give an imageCount of 9. Removing one leaves eight paths, so
            // the tip and label are added back after the images. Five images plus the tip make
            // seven children, and only the first five are scanned. Only the first view whose path
            // matches is removed.
            for (int i = 0;i < imageCount; i++) {
                PhotoChooseView pcs = (PhotoChooseView) rootView.getChildAt(i);
                String photoPath = pcs.getPhotoPath();

                if (photoPath.equals(path)) {
                    imagePaths.remove(path);
                    rootView.removeView(pcs);
                    break;
                }
            }
            if (imagePaths.size() == 8) {
                addTipView();
            }
        }
    }

    public void setImagePath(ArrayList<String> result) {
        if (rootView.getChildCount() > 0) {
            rootView.removeAllViews();
        }
        // Views and paths are both rebuilt from result, so the new list replaces the previous
        // selection rather than adding to it.
        imagePaths.clear();

        for (String s : result) {
            addImage(s);
        }
        if (imagePaths.size() < 9) {
            addTipView();
        }
    }

    public void addTipView() {
        PhotoChooseView chooseView = new PhotoChooseView(getContext());
        chooseView.setListener(new PhotoChooseView.OnPhotoChooseOrDel() {
            @Override
            public void onPhotoChoose() {
                // mOnChooseListener must be set before the tip is tapped, since it is called
                // without a check.
                mOnChooseListener.onChoose();

            }

            @Override
            public void onPhotoDel(String path) {

            }
        });
        rootView.addView(chooseView, params);
        TextView tv = new TextView(getContext());
        tv.setText("添加图片");
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(Utils.dip2px(getContext(), 10), 0, Utils.dip2px(getContext(), 20), 0);
        rootView.addView(tv, params);
    }

    public ArrayList<String> getImagesPath() {
        // Returns the live list, so a change made by the caller also changes what this group
        // holds.
        return imagePaths;
    }
}
