/*
 * A FrameLayout that inflates a photo-slot layout into itself, binds its photo and delete image
 * views, and sends their clicks to an OnPhotoChooseOrDel listener. The stored path mPath controls
 * what a click does. A photo tap asks the listener to choose a photo only while StringUtil.isBlank
 * reports the path blank. A delete tap always reports the current path, which may be null. Every
 * constructor ends in the three-argument one, which inflates and binds the views before it
 * attaches the click handlers.
 */
package net.branoza.mobile.forum.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.branoza.mobile.R;
import net.branoza.mobile.util.StringUtil;

public class PhotoChooseView extends FrameLayout implements View.OnClickListener{
    private Context context;
    private OnPhotoChooseOrDel listener;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.delete)
    ImageView delete;
    private String mPath;

    public PhotoChooseView(Context context) {
        this(context, null);
    }

    public PhotoChooseView(Context context, AttributeSet attrs) {
        this(context, attrs,0 );
    }

    public PhotoChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initListener();
    }

    /**
     * Must run after initView, because photo and delete stay null until ButterKnife.bind fills
     * them.
     */
    private void initListener() {
       photo.setOnClickListener(this);
       delete.setOnClickListener(this);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_photo_choose_view, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.photo:
                if(listener != null){
                    // Once a path is stored, photo taps do nothing, so only an empty slot opens
                    // the chooser.
                    if(StringUtil.isBlank(mPath)){
                        listener.onPhotoChoose();
                    }
                }
                break;
            case R.id.delete:
                if(listener != null){
                    listener.onPhotoDel(mPath);
                }
                break;
        }

    }


    public void setListener(OnPhotoChooseOrDel listener) {
        this.listener = listener;
    }

    /**
     * Changes only the picture, not mPath, so after setImage alone a photo tap can still call
     * onPhotoChoose.
     */
    public void setImage(Bitmap bitmap){
        photo.setImageBitmap(bitmap);
    }

    public ImageView getPhotoView() {
        return photo;
    }

    /**
     * Stores the path without touching the delete button; setPhotoPath also makes delete visible,
     * and nothing in this view hides it again.
     */
    public void setPath(String path){
        mPath = path;
    }

    public void setPhotoPath(String path){
        delete.setVisibility(VISIBLE);
        mPath = path;
    }


    public String getPhotoPath(){
        return mPath;
    }

    public interface  OnPhotoChooseOrDel{
        void onPhotoChoose();
        void onPhotoDel(String path);
    }
}
