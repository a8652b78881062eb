/*
 * Screen where a logged-in user writes a reply to a forum thread and can attach up to nine
 * pictures. On start it reads the forum and thread ids from the intent, opens the keyboard and
 * asks the server whether posting is allowed, keeping the returned upload hash. Submitting
 * snapshots the chosen pictures; mHandler then drives a chain that compresses and uploads one
 * picture at a time, collecting attachment ids, and calls publishReply once the index passes the
 * last picture. A successful publish sets RESULT_OK and finishes.
 */
package net.branoza.mobile.forum.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.forum.domain.ThreadReplyData;
import net.branoza.mobile.forum.domain.UploadImagesBean;
import net.branoza.mobile.forum.widget.PhotoChooseGroup;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.ImageUtils;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * class describe: 发帖回复
 */
public class ThreadReplyActivity extends BaseActivity {

    /**
     * Intent extra keys written by startForResult and read back in initData.
     */
    private static String _FID = "_fid";
    private static String _TID = "_tid";
    /**
     * checkError blanks mFid when the forum refuses posting.
     */
    private String mFid, mTid;

    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    private static final int PICK_PHOTO = 0x100;

    /**
     * Handler message codes: START begins a submit, FINISH follows each successful upload.
     */
    private static final int _UPLOAD_START = 0x1;
    private static final int _UPLOAD_FINISH = 0x2;
    // Blank until a permission check passes, as checkError leaves it.
    private String mUploadhash = "";

    /**
     * Snapshot of picture paths taken at submit; the handler reads it only after submitReply has
     * set it.
     */
    private ArrayList<String> mPics;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @BindView(R.id.pcg_imgs)
    PhotoChooseGroup pcgImgs;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so
     * handleMessage and the delayed keyboard task run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case _UPLOAD_START:
                    Utils.showEmptyProgress(ThreadReplyActivity.this, false);
                    // With no pictures the reply is published straight away; with two pictures and
                    // index 0 the first upload starts.
                    if (mPics.size() > 0 && mUploadIndex <= mPics.size() - 1) {
                        uploadImg(mPics.get(mUploadIndex));
                    } else {
                        publishReply();
                    }
                    break;
                case _UPLOAD_FINISH:
                    // With two pictures, the second success raises mUploadIndex to 2, and 2 > 1
                    // triggers the publish.
                    if (mUploadIndex > mPics.size() - 1) {//上传完成
                        publishReply();
                    } else {
                        uploadImg(mPics.get(mUploadIndex));
                    }
                    break;
            }
        }
    };

    /**
     * 回复 ,恢复评论,就当前主题回复
     *
     * @param context
     */
    public static void startForResult(Activity context, ThreadPostItem postItem, String fid, int requestCode) {
        // Not logged in: opens the login screen and never starts this activity.
        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
            return;
        }
        // A blank forum id or null post item returns silently without opening anything.
        if (StringUtil.isBlank(fid) || postItem == null)
            return;
        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
            return;
        }
        // The caller gets RESULT_OK for requestCode only when the server answers
        // post_reply_succeed.
        Intent intent = new Intent(context, ThreadReplyActivity.class);
        intent.putExtra(_FID, fid);
        intent.putExtra(_TID, postItem.tid);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thread_reply;
    }

    @Override
    protected String getTitleText() {
        // Returning the title also makes the title container visible.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "回复";
    }

    @Override
    protected void initData() {
        // The cast requires the button background to be a GradientDrawable; it gets 5dp corners
        // and the primary color.
        GradientDrawable gd = (GradientDrawable) tvBtnSubmit.getBackground();
        gd.setCornerRadius(Utils.dip2px(this, 5));
        gd.setColor(getResources().getColor(R.color.colorPrimary));
        mFid = getIntent().getStringExtra(_FID);
        mTid = getIntent().getStringExtra(_TID);
        etMessage.requestFocus();
        // The keyboard opens 500 ms after the focus request, through the same handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.openSoftKeyboard(etMessage);
            }
        }, 500);
        pcgImgs.setOnChooseListener(new PhotoChooseGroup.OnChooseListener() {
            @Override
            public void onChoose() {
                Intent intent = new Intent(ThreadReplyActivity.this, PhotoPickerActivity.class);
                // The picker gets the current selection so it can show it, has the camera hidden,
                // and is capped at 9 pictures.
                intent.putExtra("is_show_camera", false);
                intent.putExtra("_selected_pics", pcgImgs.getImagesPath());
                intent.putExtra("select_mode", 1);
                intent.putExtra("max_num", 9);
                startActivityForResult(intent, PICK_PHOTO);
            }
        });
        // Runs at start so mUploadhash is set before the user can submit.
        checkPost();
    }


    @OnClick(R.id.tv_btn_submit)
    void submitReply() {
        // Trimmed first, so a message of only spaces is rejected as empty.
        String message = etMessage.getText().toString().trim();
        if (StringUtil.isBlank(message)) {
            Utils.toast(this, "内容不能为空");
            return;
        } else {
            // Each submit uploads the pictures chosen now, from the first.
            mPics = pcgImgs.getImagesPath();
            // Ids from an earlier failed attempt are dropped, so the reply carries only this
            // round's uploads.
            attaches.clear();
            mUploadIndex = 0;
            mHandler.sendEmptyMessage(_UPLOAD_START);
        }
    }


    /**
     * 回复帖子前
     */
    private void checkPost() {
        // Nothing is checked when no forum id was passed.
        if (StringUtil.isBlank(mFid))
            return;
        Utils.showEmptyProgress(this, false);
        Subscriber<CheckPostData> subscriber = new Subscriber<CheckPostData>() {

            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.toast(ThreadReplyActivity.this, "服务器接口异常,其稍后重试!");
                Utils.dismissProgress();
            }

            @Override
            public void onNext(CheckPostData checkPostData) {
                // Posting is allowed only when allowpost equals "1", ignoring case, and an upload
                // hash is present; a missing allowperm or any other answer goes to checkError.
                if (checkPostData.allowperm != null) {
                    CheckPostData.AllowpermEntity allowpermEntity = checkPostData.allowperm;
                    if (!StringUtil.isBlank(allowpermEntity.allowpost) &&
                            allowpermEntity.allowpost.equalsIgnoreCase("1")
                            && !StringUtil.isBlank(allowpermEntity.uploadhash)) {
                        //允许发帖
                        mUploadhash = allowpermEntity.uploadhash;
                        return;
                    }
                }
                checkError();
            }
        };
        // Shared request parameters come from Net, and the forum id is added to them.
        Map<String, String> map = Net.getCommonMap();
        map.put("fid", mFid);
        HttpMethods.getInstance().checkPost(map, subscriber);
    }

    private void publishReply() {
        Map<String, String> map = Net.getCommonMap();
        map.put("fid", mFid);
        map.put("tid", mTid);
        // The form hash stored in SpUtils goes with the message and the thread and forum ids.
        map.put("formhash", SpUtils.getFormhash());
        map.put("message", etMessage.getText().toString().trim());
        if (!attaches.isEmpty()) {
            // Example: attaches ["12","34"] becomes the JSON ["12","34"], and stripping brackets
            // and quotes leaves 12,34.
            String attachesStr = new Gson().toJson(attaches).replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
            map.put("attachnew", attachesStr);
        } else {
            // Without pictures attachnew is still sent, as an empty value.
            map.put("attachnew", "");
        }

        Subscriber<ThreadReplyData> subscriber = new Subscriber<ThreadReplyData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                // A network error only dismisses the progress, with no toast, and the screen stays
                // open.
                Utils.dismissProgress();
            }

            @Override
            public void onNext(ThreadReplyData threadReplyData) {
                // A missing message or blank messageval counts as failure.
                if (threadReplyData.Message == null || StringUtil.isBlank(threadReplyData.Message.messageval)) {
                    Utils.toast(ThreadReplyActivity.this, "回复失败");
                    return;
                }
                // A plain success returns RESULT_OK; post_reply_mod_succeed finishes without
                // setting a result, so the caller sees the default cancel code; any other value
                // shows the server text and keeps the screen open.
                if (threadReplyData.Message.messageval.equalsIgnoreCase("post_reply_succeed")) {
                    Utils.toast(ThreadReplyActivity.this, threadReplyData.Message.messagestr);
                    ThreadReplyActivity.this.setResult(RESULT_OK);
                    ThreadReplyActivity.this.finish();
                } else if ("post_reply_mod_succeed".equalsIgnoreCase(threadReplyData.Message.messageval)) {
                    Utils.toast(ThreadReplyActivity.this, threadReplyData.Message.messagestr);
                    ThreadReplyActivity.this.finish();
                } else {
                    Utils.toast(ThreadReplyActivity.this, threadReplyData.Message.messagestr);
                }
            }
        };
        HttpMethods.getInstance().threadReply(map, subscriber);
    }

    /**
     * Attachment ids in upload order, joined by publishReply into attachnew.
     */
    private List<String> attaches = new ArrayList<>();
    /**
     * Index of the next picture to upload in mPics.
     */
    private int mUploadIndex = 0;

    private void uploadImg(final String picPath) {
        // Fixed query parameters for the upload module, plus the current forum id.
        Map<String, String> query = new HashMap<>();
        query.put("version", "4");
        query.put("android", "1");
        query.put("iyzversion", "4");
        query.put("module", "forumupload");
        query.put("fid", mFid);
        query.put("iyzmobile", "1");
        query.put("branoza", "1");
        final Map<String, String> params = Net.getCommonMap();
        // 图片上传之前先对图片进行压缩
        final String newPicPath = ImageUtils.compressImage(this, picPath);
        Logger.d("qqq new pic path " + newPicPath);
        final File file = new File(newPicPath);//filePath 图片地址
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part  和后端约定好Key，这里的partName是用Filedata
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("Filedata", file.getName(), imageBody);
        ApiAbstractSubscriber<UploadImagesBean> subscriber = new ApiAbstractSubscriber<UploadImagesBean>() {

            @Override
            public void onCompleted() {
                Logger.d("qqq onCompleted ");
                // The file is deleted only when it differs from the original path, so the user's
                // own photo is never removed.
                if (!TextUtils.equals(newPicPath, picPath)) {
                    file.delete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // An error ends the chain: mUploadIndex stays put and no FINISH message is sent.
                Utils.dismissProgress();
            }

            @Override
            public void onNext(UploadImagesBean uploadBean) {
                // Any code other than "0" stops the chain and dismisses the progress. The next
                // submit starts again from the first picture.
                if (uploadBean == null || !uploadBean.code.equals("0")) {
                    Utils.toast(ThreadReplyActivity.this, uploadBean == null ? "上传失败" : uploadBean.message);
                    Utils.dismissProgress();
                    return;
                }
                // On success the id is stored, the index advances, and FINISH hands control back
                // to the handler for the next picture or the publish.
                attaches.add(uploadBean.ret.aId);
                mUploadIndex++;
                mHandler.sendEmptyMessage(_UPLOAD_FINISH);
            }
        };
        params.put("hash", mUploadhash);
        params.put("Filetype", "png");
        params.put("Filename", file.getName());

        // The hash, type and file name go as separate multipart text parts beside the Filedata
        // file part.
        RequestBody hash = RequestBody.create(MediaType.parse("multipart/form-data"), mUploadhash);
        RequestBody filetype = RequestBody.create(MediaType.parse("multipart/form-data"), "png");
        RequestBody filename = RequestBody.create(MediaType.parse("multipart/form-data"), file.getName());
        HttpMethods.getInstance().uploadImgs(query, hash, filetype, filename, filePart, subscriber);
    }

    /**
     * Blanks the forum id and upload hash after showing the no-permission message.
     */
    private void checkError() {
        Utils.toast(this, "抱歉,你没有该版块的发帖权限，请选择其他版块!");
        mFid = "";
        mUploadhash = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current pictures unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PICK_PHOTO:
                // An empty or missing picker result keeps the existing pictures rather than
                // clearing them.
                ArrayList<String> pics = data.getStringArrayListExtra("picker_result");
                if (pics != null && !pics.isEmpty()) {
                    pcgImgs.setImagePath(pics);
                }
                break;
        }
        // The base class's onActivityResult runs after this one has handled the picker result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
