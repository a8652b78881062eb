/*
 * Lets a logged-in user write and post a forum thread with a title, a body, an optional category
 * and up to nine pictures. Once a board id is known, from the launch intent or from the board
 * picker, checkPost asks the server whether posting is allowed. Success stores an upload hash and
 * may show a category grid; refusal clears the board. submit validates the input, then
 * uploadImages starts a chain through mHandler in which uploadImg sends each picture in turn and
 * collects its attachment id, and publishThread finally posts the thread with those ids. mFid,
 * mUploadhash, mPics, mUploadIndex and attaches carry state between these steps.
 */
package net.branoza.mobile.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.forum.domain.CheckPostData;
import net.branoza.mobile.forum.domain.ThreadForumData;
import net.branoza.mobile.forum.domain.ThreadPublishBean;
import net.branoza.mobile.forum.domain.UploadImagesBean;
import net.branoza.mobile.forum.widget.PhotoChooseGroup;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.ImageUtils;
import net.branoza.mobile.util.ListUtils;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 发布帖子
 */

public class PublishThreadActivity extends BaseActivity {


    /**
     * Handler message codes: START begins the upload chain, FINISH follows each successful picture
     * upload.
     */
    private static final int _UPLOAD_START = 1;
    private static final int _UPLOAD_FINISH = 2;

    /**
     * Intent extra keys for the board id and board name passed to start.
     */
    private static final String _THREAD_FID = "_thread_fid";
    private static final String THREAD_MODEL = "_thread_model";


    @BindView(R.id.et_thread_title)
    EditText etThreadTitle;
    @BindView(R.id.tv_thread_model)
    TextView tvThreadModel;
    @BindView(R.id.photoChooseGroup)
    PhotoChooseGroup photoChooseGroup;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;

    /**
     * Request code for the photo picker; the board picker uses the literal request code 3.
     */
    private static final int PICK_PHOTO = 101;
    @BindView(R.id.activity_publish_thread)
    LinearLayout activityPublishThread;
    @BindView(R.id.et_thread_content)
    EditText etThreadContent;

    @BindView(R.id.rv_type)
    RecyclerView mTypeRecyclerView;
    /**
     * Created the first time a board returns a non-empty type list and reused afterwards; submit
     * and publishThread read its checkPos.
     */
    private TypeRecyclerViewAdapter mTypeRecyclerViewAdapter;

    private String mModelName;
    private String mFid;
    private String mContent;
    private String mTitle;
    /**
     * Upload token from a successful permission check, sent with every picture upload; while it is
     * blank, submit refuses to proceed.
     */
    private String mUploadhash;

    /**
     * Attachment ids returned by successful uploads, in the order the pictures were uploaded.
     */
    public List<String> attaches = new ArrayList<>();
    /**
     * Index in mPics of the next picture to upload.
     */
    private int mUploadIndex = 0;
    /**
     * Snapshot of the chosen picture paths, taken when submit starts the chain.
     */
    private List<String> mPics;
    /**
     * True when the current board requires a category, from allowtypes.required equal to "1".
     */
    private boolean mRequiredType;

    /**
     * A user who is not logged in goes to the login screen instead; a null itemData opens nothing.
     */
    public static void start(Context context, ThreadForumData itemData) {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
        } else if (itemData != null) {
            start(context, itemData.name, itemData.fid);
        }
    }

    public static void start(Context context) {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
        } else {
            Intent intent = new Intent(context, PublishThreadActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Blank values are left out of the intent, so initData reads null and skips the permission
     * check until a board is picked.
     */
    public static void start(Context context, String model, String fid) {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
        } else {
            Intent intent = new Intent(context, PublishThreadActivity.class);
            if (!StringUtil.isBlank(model)) {
                intent.putExtra(THREAD_MODEL, model);
            }

            if (!StringUtil.isBlank(fid)) {
                intent.putExtra(_THREAD_FID, fid);
            }

            context.startActivity(intent);
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_thread;
    }

    @Override
    protected String getTitleText() {
        // Getting the title also makes the title bar visible.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "发帖";
    }

    @Override
    protected void initData() {
        mModelName = getIntent().getStringExtra(THREAD_MODEL);
        mFid = getIntent().getStringExtra(_THREAD_FID);
        // The label shows a board name only when one was passed in; a successful checkPost sets it
        // again.
        if (!StringUtil.isBlank(mModelName)) {
            tvThreadModel.setText(getString(R.string.thread_model_name, mModelName));
        }

        // The picker receives the current paths so its selection starts from them, and it is
        // capped at nine pictures.
        photoChooseGroup.setOnChooseListener(new PhotoChooseGroup.OnChooseListener() {

            @Override
            public void onChoose() {
                Intent intent = new Intent(PublishThreadActivity.this, PhotoPickerActivity.class);
                intent.putExtra("is_show_camera", false);
                intent.putExtra("select_mode", 1);
                intent.putExtra("_selected_pics", photoChooseGroup.getImagesPath());
                intent.putExtra("max_num", 9);
                startActivityForResult(intent, PICK_PHOTO);
            }
        });

        // Without a board id no check runs, so the user must pick a board before submit can pass.
        if (!StringUtil.isBlank(mFid))
            checkPost();

    }

    @OnClick(R.id.tv_btn_submit)
    void submit() {
        // Checks run in order and the first failure toasts and stops; for example, a missing board
        // is reported before the title is read.
        if (StringUtil.isBlank(mFid)) {
            Utils.toast(this, "请选择版块");
            return;
        }

        // Trimming makes a title of only spaces count as blank.
        mTitle = etThreadTitle.getText().toString().trim();
        if (StringUtil.isBlank(mTitle)) {
            Utils.toast(this, "标题不能为空");
            return;
        }

        mContent = etThreadContent.getText().toString().trim();
        if (StringUtil.isBlank(mContent)) {
            Utils.toast(this, "帖子内容不能为空");
            return;
        }

        // A required category needs a selection; checkPos -1 means none, and an adapter that was
        // never created also counts as none.
        if (mRequiredType && (mTypeRecyclerViewAdapter == null || mTypeRecyclerViewAdapter.checkPos == -1)) {
            Utils.toast(this, "帖子分类不能为空");
            return;
        }

        // mUploadhash is set only by a successful permission check and cleared by checkError or a
        // failed check, so blank here means this board was never accepted.
        if (StringUtil.isBlank(mUploadhash)) {
            Utils.toast(this, "附件信息异常");
            return;
        }

        // Uploads the pictures first; publishThread runs only after the last upload succeeds, or
        // at once if there are no pictures.
        uploadImages();

    }

    @OnClick(R.id.tv_thread_model)
    void threadModels() {
        // Request code 3 is matched in onActivityResult, which takes the chosen board's id and
        // name.
        CollectionActivity.startForResult(this, 3);
    }


    private void checkPost() {
        if (!StringUtil.isBlank(mFid)) {
            // The progress indicator is dismissed in onCompleted or onError.
            Utils.showEmptyProgress(this, false);
            Subscriber<CheckPostData> subscriber = new Subscriber<CheckPostData>() {

                @Override
                public void onCompleted() {
                    Utils.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    Utils.toast(PublishThreadActivity.this, "服务器接口异常,其稍后重试!");
                    Utils.dismissProgress();
                    // The board chosen now was not checked, so submit stops until one passes.
                    mUploadhash = "";
                }

                @Override
                public void onNext(CheckPostData data) {
                    // Posting is accepted only when allowperm exists, allowpost equals "1" (case
                    // ignored) and uploadhash is non-blank. Any other reply, for example allowpost
                    // "0", falls through to checkError, which clears the board.
                    if (data.allowperm != null) {
                        CheckPostData.AllowpermEntity allowperm = data.allowperm;
                        if (!StringUtil.isBlank(allowperm.allowpost)) {
                            if (allowperm.allowpost.equalsIgnoreCase("1")) {

                                if (!StringUtil.isBlank(allowperm.uploadhash)) {
                                    mUploadhash = allowperm.uploadhash;
                                    tvThreadModel.setText(getString(R.string.thread_model_name, mModelName));
                                    // Rebuilds the category grid for the accepted board.
                                    initTypesCheckGroup(data.allowtypes);
                                    return;
                                }
                            }
                        }
                    }

                    checkError();
                }
            };

            // Common request parameters plus the board id to check.
            Map<String, String> map = Net.getCommonMap();
            map.put("fid", mFid);

            HttpMethods.getInstance().checkPost(map, subscriber);

        }
    }

    /**
     * Sets mRequiredType from allowtypes.required and, when types exist, shows them in a
     * three-column grid. The adapter is reused, and its selection is reset so an index from an
     * earlier board never points into the new list.
     */
    private void initTypesCheckGroup(CheckPostData.AllowTypesEntity allowtypes) {

        // A null allowtypes or an empty type list hides the type list and drops an earlier
        // board's selection. A null one also drops the type requirement.
        if (allowtypes == null) {
            mRequiredType = false;
            mTypeRecyclerView.setVisibility(View.GONE);
            if (mTypeRecyclerViewAdapter != null) mTypeRecyclerViewAdapter.checkPos = -1;
            return;
        } else {
            if (TextUtils.equals("1", allowtypes.required)) {
                mRequiredType = true;
            } else {
                mRequiredType = false;
            }

            if (!ListUtils.isEmpty(allowtypes.types)) {
                mTypeRecyclerView.setVisibility(View.VISIBLE);
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                mTypeRecyclerView.setLayoutManager(manager);
                if (mTypeRecyclerViewAdapter == null) {
                    mTypeRecyclerViewAdapter = new TypeRecyclerViewAdapter(this);
                }
                mTypeRecyclerViewAdapter.typeEntity = allowtypes;
                // Positions refer to the new type list, so any earlier selection is dropped.
                mTypeRecyclerViewAdapter.checkPos = -1;
                mTypeRecyclerView.setAdapter(mTypeRecyclerViewAdapter);
            } else {
                mTypeRecyclerView.setVisibility(View.GONE);
                if (mTypeRecyclerViewAdapter != null) mTypeRecyclerViewAdapter.checkPos = -1;
            }
        }
    }


    /**
     * Clears the board id, hash and name and resets the label, so the next submit stops at the
     * board check until another board passes.
     */
    private void checkError() {
        Utils.toast(this, "抱歉,你没有该版块的发帖权限，请选择其他版块!");
        mFid = "";
        mUploadhash = "";
        mModelName = "";
        tvThreadModel.setText("所属版块:");
    }

    /**
     * Sends the thread with the board, title, body, optional category and attachment ids.
     * "post_newthread_succeed" opens the new thread and closes this screen.
     * "post_newthread_mod_succeed" shows the server text and closes without opening it. Any other
     * message value shows the server text and stays, and a missing message shows a generic
     * failure.
     */
    public void publishThread() {

        ApiAbstractSubscriber<ThreadPublishBean> subscriber = new ApiAbstractSubscriber<ThreadPublishBean>() {

            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(ThreadPublishBean threadPublishBean) {
                if (threadPublishBean.Message != null && !StringUtil.isBlank(threadPublishBean.Message.messageval)) {
                    if (threadPublishBean.Message.messageval.equalsIgnoreCase("post_newthread_succeed")) {
                        Utils.toast(PublishThreadActivity.this, "发表成功了。");
                        ThreadDetailActivity.start(PublishThreadActivity.this, threadPublishBean.tid);
                        PublishThreadActivity.this.finish();
                    } else if ("post_newthread_mod_succeed".equalsIgnoreCase(threadPublishBean.Message.messageval)) {
                        Utils.toast(PublishThreadActivity.this, threadPublishBean.Message.messagestr);
                        PublishThreadActivity.this.finish();
                    } else {
                        Utils.toast(PublishThreadActivity.this, threadPublishBean.Message.messagestr);
                    }

                } else {
                    Utils.toast(PublishThreadActivity.this, "发表失败了");
                }
            }
        };

        Map<String, String> map = Net.getCommonMap();
        map.put("fid", mFid);
        map.put("subject", mTitle);
        map.put("message", mContent);
        // The selected position is mapped to that type's typeid; with no selection, typeid is left
        // out.
        if (mTypeRecyclerViewAdapter != null && mTypeRecyclerViewAdapter.checkPos != -1) {
            map.put("typeid", mTypeRecyclerViewAdapter.typeEntity.types.get(mTypeRecyclerViewAdapter.checkPos).typeid);
        }
        // uploaded attachment ids, joined by commas

        if (!attaches.isEmpty()) {
            // For example, ["12","15"] from Gson becomes 12,15 once the brackets and quotes are
            // stripped; with no pictures an empty string is sent.
            String json = new Gson().toJson(attaches);
            json = json.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
            map.put("attachnew", json);
        } else {
            map.put("attachnew", "");
        }

        // The stored formhash is sent with the post.
        map.put("formhash", SpUtils.getFormhash());
        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().threadPublish(map, subscriber);
    }

    private void uploadImages() {
        // Taken at submit time, so pictures changed during the chain do not affect it.
        mPics = photoChooseGroup.getImagesPath();
        // Processing goes through mHandler. Each submit uploads the pictures chosen now, from the
        // first.
        attaches.clear();
        mUploadIndex = 0;
        // START publishes at once when there are no pictures; otherwise it uploads the first one.
        mHandler.sendEmptyMessage(_UPLOAD_START);
    }

    /**
     * Compresses one picture and sends it as a multipart upload with the permission hash, type and
     * file name; the subscriber continues the chain or stops it.
     */
    private void uploadImg(String picPath) {

        // Fixed module query values plus the current board id.
        Map<String, String> query = new HashMap<>();
        query.put("version", "4");
        query.put("android", "1");
        query.put("iyzversion", "4");
        query.put("module", "forumupload");
        query.put("fid", mFid);
        query.put("iyzmobile", "1");
        query.put("branoza", "1");

        Map<String, String> params = Net.getCommonMap();

        // compressImage may return the original path, which onCompleted uses to decide whether to
        // delete the file.
        String newPicPath = ImageUtils.compressImage(this, picPath);
        Logger.d("qqq new pic path " + newPicPath);

        final File file = new File(newPicPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(newPicPath));
        // The file is sent under the form field "Filedata", named after the compressed file.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);

        ApiAbstractSubscriber<UploadImagesBean> subscriber = new ApiAbstractSubscriber<UploadImagesBean>() {

            @Override
            public void onCompleted() {
                Logger.d("qqq onCompleted ");

                // remove the compressed copy
                if (!TextUtils.equals(newPicPath, picPath)) {
                    file.delete();
                }

            }


            @Override
            public void onError(Throwable e) {
                // An error stops the chain, leaving attaches partial until the next submit clears
                // it.
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(UploadImagesBean uploadImagesBean) {
                // Code "0" is success. The attachment id is stored and the index advances. On
                // failure the chain stops, and the next submit starts again from the first picture.
                if (uploadImagesBean != null && uploadImagesBean.code.equals("0")) {
                    // The stored id is later joined into the post's attachnew value.
                    attaches.add(uploadImagesBean.ret.aId);
                    mUploadIndex++;
                    // FINISH makes the handler upload the next picture or, after the last one,
                    // publish.
                    mHandler.sendEmptyMessage(_UPLOAD_FINISH);
                } else {
                    Utils.toast(PublishThreadActivity.this, uploadImagesBean == null ? "上传失败" : uploadImagesBean.message);
                    Utils.dismissProgress();
                }
            }

        };

        params.put("hash", mUploadhash);
        params.put("Filetype", "png");
        params.put("Filename", file.getName());

        // Hash, type and name go as separate form parts; the type is always "png" whatever the
        // source file is.
        RequestBody hashPart = RequestBody.create(MediaType.parse("multipart/form-data"), mUploadhash);
        RequestBody typePart = RequestBody.create(MediaType.parse("multipart/form-data"), "png");
        RequestBody namePart = RequestBody.create(MediaType.parse("multipart/form-data"), file.getName());

        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().uploadImgs(query, hashPart, typePart, namePart, filePart, subscriber);

    }

    // uploads the chosen pictures one after another, then publishes the thread
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case _UPLOAD_START:
                    Utils.showEmptyProgress(PublishThreadActivity.this, false);
                    // No pictures, or an index past the end, publishes at once; for example, zero
                    // pictures posts the thread without attachments.
                    if (mPics == null || mPics.size() <= 0 || mUploadIndex > (mPics.size() - 1)) {
                        publishThread();
                    } else {
                        uploadImg(mPics.get(mUploadIndex));
                    }
                    break;
                case _UPLOAD_FINISH:
                    // mPics is non-null here because an upload has succeeded. With 2 pictures,
                    // index 1 uploads the second one; then index 2 exceeds 1, so the thread is
                    // published.
                    if (mUploadIndex > (mPics.size() - 1)) {
                        publishThread();
                    } else {
                        uploadImg(mPics.get(mUploadIndex));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the super call is skipped too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_PHOTO:
                    ArrayList<String> result = data.getStringArrayListExtra("picker_result");
                    if (result != null && !result.isEmpty()) {
                        // The chosen paths are replaced only when the picker returns a non-empty
                        // list.
                        photoChooseGroup.setImagePath(result);
                    }
                    break;

                case 3:
                    // Both a board id and a name are required; otherwise the current board is
                    // kept.
                    if (!StringUtil.isBlank(data.getStringExtra("fid")) && !StringUtil.isBlank(data.getStringExtra("name"))) {
                        // mFid is set before checkPost, which reads it to build its request.
                        mFid = data.getStringExtra("fid");
                        checkPost();
                        mModelName = data.getStringExtra("name");
                        checkPost();
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * The item view is the CheckBox itself, cast directly.
     */
    private static class TypeViewHolder extends RecyclerView.ViewHolder {

        CheckBox button;

        TypeViewHolder(View view) {
            super(view);
            button = (CheckBox) view;
        }
    }

    /**
     * Single-choice category grid: checkPos holds the selected position, or -1 for none.
     */
    private static class TypeRecyclerViewAdapter extends RecyclerView.Adapter {
        Context mContext;
        CheckPostData.AllowTypesEntity typeEntity;
        int checkPos = -1;
        /**
         * True while onBindViewHolder sets the checked state, so the listener only recolors the
         * text instead of changing the selection.
         */
        private boolean onBind;

        TypeRecyclerViewAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a CheckBox with a radio-style background and a transparent button
            // drawable, so the whole item acts as the toggle.
            CheckBox button = new CheckBox(mContext);
            button.setPadding(20, 30, 20, 30);

            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            lp.setMargins(10, 20, 10, 20);
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(lp);
            button.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_style_radiobutton));
            button.setButtonDrawable(R.color.transparent);

            return new TypeViewHolder(button);
        }


        /**
         * Sets each item's label and its typeid tag, attaches a fresh listener, then sets the
         * checked state from checkPos inside the onBind guard.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            ((TypeViewHolder) holder).button.setText(typeEntity.types.get(position).typename);
            ((TypeViewHolder) holder).button.setTag(typeEntity.types.get(position).typeid);
            ((TypeViewHolder) holder).button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                // A user change records the new position and rebinds every item, which unchecks
                // the earlier one; for example, with checkPos 0, tapping item 2 sets it to 2 and
                // item 0 rebinds unchecked.
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        buttonView.setTextColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                    }

                    // ignore state changes made while binding
                    if (!onBind) {
                        if (isChecked) {
                            // The layout position of the bound holder identifies the type that was
                            // tapped.
                            checkPos = holder.getLayoutPosition();
                        } else {
                            // Unchecking the selected item leaves no category chosen.
                            checkPos = -1;
                        }
                        notifyDataSetChanged();
                    }


                }
            });

            // The guard is set before setChecked because setChecked fires the listener just
            // attached.
            onBind = true;
            if (checkPos == position) {
                ((TypeViewHolder) holder).button.setChecked(true);
            } else {
                ((TypeViewHolder) holder).button.setChecked(false);
            }

            onBind = false;

        }

        @Override
        public int getItemCount() {
            // Zero items until a type entity is assigned, so an empty grid is safe before
            // checkPost succeeds.
            return typeEntity == null ? 0 : typeEntity.types.size();
        }
    }
}
