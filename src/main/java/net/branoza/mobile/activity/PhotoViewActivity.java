/*
 * Full-screen viewer that steps through a list of image paths one at a time, loading each with
 * Glide into a zoomable PhotoView. start checks the list and puts it in the Intent together with
 * the start position and the caller's requested orientation. initData reads these values, moves an
 * out-of-range start position back to 0, and shows that image. mPosition and count are the shared
 * state. The previous and next buttons move mPosition by one, then refresh the image, the counter
 * text and the button visibility together. The views that initView finds are used by initData and
 * initListener, so both rely on it running first.
 */
package net.branoza.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.util.Utils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mRlBody;
    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mTxtNum;
    private TextView mTxtPre;
    private TextView mTxtNext;
    private int mOrientation;
    private LinearLayout mLlFooter;
    private PhotoView mPvImage;
    private ArrayList<String> mPathList;
    private int mPosition = 0;
    private int count = 0;
    private PhotoViewAttacher mAttacher;

    /**
     * A null or empty list only shows a toast and launches nothing. context must be an Activity,
     * because its requested orientation is read through a cast.
     */
    public static void start(Context context, ArrayList<String> pathList, int position) {
        if (pathList != null && pathList.size() > 0) {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            int requestedOrientation = ((Activity) context).getRequestedOrientation();
            intent.putExtra("orientation", requestedOrientation);
            intent.putExtra("pathList", pathList);
            intent.putExtra("position", position);
            context.startActivity(intent);
        } else {
            Utils.toast(context,"没有图片");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected String getTitleText() {
        return null;
    }


    @Override
    protected void initData() {
        mContext = this;
        Intent intent = getIntent();
        // When the extra is missing, the default UNSPECIFIED means onResume never forces
        // landscape.
        mOrientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        mPathList = (ArrayList<String>) intent.getSerializableExtra("pathList");
        // 起始位置
        mPosition = intent.getIntExtra("position", 0);
        // This check covers launches that do not go through start; finishing and returning keeps
        // the code below from indexing an empty list.
        if(mPathList == null || mPathList.size() <= 0) {
            Utils.toast(mContext,"没有包含任何图片");
            finish();
            return;
        }
        count = mPathList.size();
        String path;
        // Example: with 3 paths and a requested position of 5, the image at index 0 is shown and
        // mPosition is reset to 0, so the counter reads 1/3.
        if (mPosition < count) {
            path = mPathList.get(mPosition);
        } else {
            path = mPathList.get(0);
            mPosition = 0;
        }
        setNum(mPosition, count);
        setPathImage(path);
        mAttacher = new PhotoViewAttacher(mPvImage);
        setButtonVisibility();
    }

    private void setPathImage(String path){
        Glide.with(mContext).load(path).into(mPvImage);
    }

    private void setNum(int position, int count) {
        // The counter is one-based: position 0 of 3 items shows "1/3".
        mTxtNum.setText((position + 1) + "/" + count);
    }

    @Override
    protected void initView() {
        super.initView();
        mRlBody = (RelativeLayout) findViewById(R.id.photo_view_rlayout_body);
        mLlToolbar = (LinearLayout) findViewById(R.id.photo_view_llayout_toolbar);
        mImgBack = (ImageView) findViewById(R.id.photo_view_back);
        mTxtNum = (TextView) findViewById(R.id.photo_view_num);
        mPvImage = (PhotoView) findViewById(R.id.photo_view_pv_image);
        mLlFooter = (LinearLayout) findViewById(R.id.photo_view_footer);
        mTxtPre = (TextView) findViewById(R.id.photo_view_pre);
        mTxtNext = (TextView) findViewById(R.id.photo_view_next);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgBack.setOnClickListener(this);
        mTxtPre.setOnClickListener(this);
        mTxtNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.photo_view_pre:
            setPreImage();
            break;
        case R.id.photo_view_next:
            setNextImage();
            break;
        case R.id.photo_view_back:
            finish();
            break;
        default:
            break;
        }
    }

    private void setNextImage() {
        // At the last index (count - 1), a toast is shown and the position does not move.
        if (mPosition >= count - 1) {
            Utils.toast(mContext,"已经是最后一张");
        } else {
            // Pre-increment moves the position before it is read, so the next path is loaded and
            // mPosition keeps pointing at the image on screen.
            String path = mPathList.get(++mPosition);
            setPathImage(path);
            setButtonVisibility();
            setNum(mPosition, count);
        }
    }

    private void setButtonVisibility() {
        // Next is hidden on the last image and previous on the first; with a single image both are
        // hidden. INVISIBLE keeps their layout space, so the footer does not shift.
        if (mPosition >= count - 1) {
            mTxtNext.setVisibility(View.INVISIBLE);
        } else {
            mTxtNext.setVisibility(View.VISIBLE);
        }
        if (mPosition <= 0) {
            mTxtPre.setVisibility(View.INVISIBLE);
        } else {
            mTxtPre.setVisibility(View.VISIBLE);
        }
    }

    private void setPreImage() {
        if (mPosition <= 0) {
            Utils.toast(mContext,"已经是第一张");
        } else {
            // Pre-decrement moves to the earlier index before it is read, mirroring setNextImage.
            String path = mPathList.get(--mPosition);
            setPathImage(path);
            setButtonVisibility();
            setNum(mPosition, count);
        }
    }

    /**
     * Shows or hides the toolbar and the footer together, using a View visibility constant such as
     * View.GONE.
     */
    public void setVisibleForOther(int visibleForOther) {
        mLlToolbar.setVisibility(visibleForOther);
        mLlFooter.setVisibility(visibleForOther);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Landscape is applied again on every resume when the caller was in landscape; any other
        // caller orientation is left to the default.
        if (mOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
