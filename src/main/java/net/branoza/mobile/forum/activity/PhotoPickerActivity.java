/*
 * Image picker driven by intent extras. initData reads the mode, limit and preselection, sets up a
 * 3-column grid and either loads at once or asks for storage permission first, with
 * onRequestPermissionsResult finishing the load. PhotoAdapter binds cells from mPhotos and
 * mSelected, and a tap goes to onPhotoClick. There a single-mode tap finishes at once, while a
 * multi-mode tap toggles mSelected and refreshes that cell and the counter. Both the tap and
 * confirm paths end in finishWithResult.
 */
package net.branoza.mobile.forum.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

/**
 * 选择图片: the images on the device in a grid. With select_mode 0 a tap returns that image at
 * once; with select_mode 1 up to max_num images are ticked (starting from _selected_pics) and
 * "完成" returns them. The result is a new list of absolute paths under "picker_result". No
 * caller asks for a camera tile (is_show_camera is always false), so there is none.
 */
public class PhotoPickerActivity extends BaseActivity {

    /**
     * Extra keys; callers must use the same strings.
     */
    private static final String _SELECTED_PICS = "_selected_pics";
    private static final String _SELECT_MODE = "select_mode";
    private static final String _MAX_NUM = "max_num";
    private static final String _PICKER_RESULT = "picker_result";

    /**
     * Only this value means single mode; any other select_mode value behaves as multi-select.
     */
    private static final int MODE_SINGLE = 0;
    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    private static final int _CODE_REQUEST_STORAGE = 1;

    private RecyclerView rvPhotos;
    private TextView tvConfirm;

    private int mSelectMode;
    /**
     * Limit for multi-select, 9 when the caller sends none.
     */
    private int mMaxNum;
    /**
     * Device image paths, newest first, as read by loadPhotos and shown by the adapter.
     */
    private List<String> mPhotos = new ArrayList<>();
    /**
     * Own copy of the preselection, so the caller's list is never changed here.
     */
    private ArrayList<String> mSelected = new ArrayList<>();
    private PhotoAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    protected String getTitleText() {
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "选择图片";
    }

    @Override
    protected void initView() {
        rvPhotos = (RecyclerView) findViewById(R.id.rv_photos);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        mSelectMode = getIntent().getIntExtra(_SELECT_MODE, MODE_SINGLE);
        mMaxNum = getIntent().getIntExtra(_MAX_NUM, 9);
        ArrayList<String> selected = getIntent().getStringArrayListExtra(_SELECTED_PICS);
        // Preselection is ignored in single mode, where nothing is ticked.
        if (mSelectMode != MODE_SINGLE && selected != null) {
            mSelected.addAll(selected);
        }

        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PhotoAdapter();
        rvPhotos.setAdapter(mAdapter);

        // Single mode returns on the tap, so it has no confirm button.
        tvConfirm.setVisibility(mSelectMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
        // Sets the starting counter: with two preselected and the default limit it reads 完成(2/9).
        updateConfirm();

        // With permission the grid loads now; otherwise loading waits for the permission result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, _CODE_REQUEST_STORAGE);
        }
    }

    @Override
    protected void initListener() {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // May return an empty list when nothing is ticked.
                finishWithResult(mSelected);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == _CODE_REQUEST_STORAGE) {
            // grantResults can be empty when the request is interrupted, hence the length check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadPhotos();
            } else {
                // On denial the screen stays open with an empty grid.
                Utils.toast(this, "没有读取图片的权限");
            }
        }
    }

    /**
     * Newest first, by the date each image was added.
     */
    private void loadPhotos() {
        // Cleared so a second load does not repeat entries.
        mPhotos.clear();
        // Only the DATA column is asked for, so it is read at index 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor is treated like a query with no rows.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Blank paths are skipped so every cell has a file to load.
                if (!StringUtil.isBlank(path)) {
                    mPhotos.add(path);
                }
            }
            cursor.close();
        }
        if (mPhotos.isEmpty()) {
            Utils.toast(this, "没有找到图片");
        }
        // Full refresh because the whole list was rebuilt.
        mAdapter.notifyDataSetChanged();
    }

    private void updateConfirm() {
        tvConfirm.setText(String.format("完成(%d/%d)", mSelected.size(), mMaxNum));
    }

    private void onPhotoClick(String path, int position) {
        if (mSelectMode == MODE_SINGLE) {
            List<String> result = new ArrayList<>();
            result.add(path);
            finishWithResult(result);
            return;
        }
        // Unticking is allowed even at the limit, since only adding is capped; with 9 of 9 ticked,
        // tapping a tenth image shows the toast and changes nothing.
        if (mSelected.contains(path)) {
            mSelected.remove(path);
        } else if (mSelected.size() >= mMaxNum) {
            Utils.toast(this, String.format("最多只能选择%d张图片", mMaxNum));
            return;
        } else {
            mSelected.add(path);
        }
        // Redraws one cell for its tick and the counter text for the new count.
        mAdapter.notifyItemChanged(position);
        updateConfirm();
    }

    private void finishWithResult(List<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(_PICKER_RESULT, new ArrayList<>(paths));
        // RESULT_OK is set on both the single-tap and confirm paths.
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_photo_picker, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            // The position bound here is the one later passed to notifyItemChanged on a tap.
            final String path = mPhotos.get(position);
            Glide.with(PhotoPickerActivity.this).load(path).centerCrop().into(holder.ivPhoto);
            // Tick boxes are hidden in single mode, where a tap returns at once.
            holder.cbPhoto.setVisibility(mSelectMode == MODE_SINGLE ? View.GONE : View.VISIBLE);
            // Tick state is rebuilt from mSelected on every bind, so recycled cells never keep an
            // old tick.
            holder.cbPhoto.setChecked(mSelected.contains(path));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(path, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }

    /**
     * Finds the two child views once per cell, not on every bind.
     */
    private static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;
        CheckBox cbPhoto;

        PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            cbPhoto = (CheckBox) itemView.findViewById(R.id.cb_photo);
        }
    }
}
