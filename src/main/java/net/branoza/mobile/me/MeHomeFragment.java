/*
 * Shows the signed-in user's profile on the account home screen and routes taps to the related
 * screens. Each onResume checks the stored login state. When logged in, it reveals the account
 * block and fetches user info from the server; the result is cached in mMeBean and pushed into the
 * views. When logged out, it shows a tinted placeholder avatar and a login prompt. Tapping the
 * avatar or nickname opens login or a photo picker, whose first chosen image is uploaded as the
 * new avatar. The isuploadingAvatar flag is shared between the upload and the profile fetch, so a
 * fetch that ends mid-upload does not redraw the avatar.
 */
package net.branoza.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.forum.activity.PhotoPickerActivity;
import net.branoza.mobile.forum.domain.UploadAvatorBean;
import net.branoza.mobile.me.domain.MeBean;
import net.branoza.mobile.me.widget.IconTextMoreView;
import net.branoza.mobile.me.widget.TextTextBelowView;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.DrawableTools;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideCircleTransform;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MeHomeFragment extends BaseFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    @BindView(R.id.tv_user_group)
    TextView tvUserGroup;

    @BindView(R.id.itmv_my_thread)
    IconTextMoreView itmvMyThread;
    @BindView(R.id.itmv_my_tab)
    IconTextMoreView itmvMyTab;
    @BindView(R.id.itmv_my_video)
    IconTextMoreView itmvMyVideo;
    @BindView(R.id.itmv_my_piano)
    IconTextMoreView itmvMyPiano;
    @BindView(R.id.itmv_my_settings)
    IconTextMoreView itmvMySettings;

    @BindView(R.id.ly_account_info)
    LinearLayout lyAccountInfo;

    @BindView(R.id.ttbv_bopian)
    TextTextBelowView ttbvBopian;
    @BindView(R.id.ttbv_tab)
    TextTextBelowView ttbvTab;
    @BindView(R.id.ttbv_friend)
    TextTextBelowView ttbvFriend;

    /**
     * Last profile received from the server, or null before the first successful fetch.
     */
    private MeBean mMeBean;

    public static MeHomeFragment getInstance() {
        return new MeHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Sets only the icons of the five menu rows; their click handlers are attached by the binder.
     */
    @Override
    protected void initViewData() {
        itmvMyPiano.setImageViewBackGround(R.drawable.ic_favorite_heart);
        itmvMySettings.setImageViewBackGround(R.drawable.ic_settings_white_48dp);
        itmvMyVideo.setImageViewBackGround(R.drawable.ic_movie_black_48dp);
        itmvMyTab.setImageViewBackGround(R.drawable.ic_assignment_black_48dp);
        itmvMyThread.setImageViewBackGround(R.drawable.ic_insert_comment_white_48dp);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void loadData() {

    }

    /**
     * A blank avatar URL from the server leaves the stored one in place. The loaded URL swaps
     * size=small for size=big and appends the stored update time as t. For example, a stored URL
     * ending in size=small with update time 42 loads one ending in size=big&t=42, so a new time
     * yields a new URL that Glide does not serve from its cache. meBean.group must be non-null.
     */
    private void updateViewData(MeBean meBean) {
        if (!StringUtil.isBlank(meBean.avatar)) {
            SpUtils.saveAvatar(meBean.avatar);
        }
        // Skipped while an upload is running, because the upload's success path redraws the avatar
        // itself.
        if (!isuploadingAvatar) {
            Glide.with(getActivity())
                    .load(SpUtils.getUserAvatar().replace("size=small", "size=big")+"&t="+SpUtils.getAvatarUpdateTime())
                    .error(R.drawable.ic_account_circle_black_48dp)
                    .transform(new GlideCircleTransform(getContext()))
                    .into(ivAvatar);
        }
        tvNickName.setText(meBean.username);
        tvUserGroup.setText(meBean.group.grouptitle);
        ttbvBopian.setValue(meBean.bopian);
        ttbvFriend.setValue(meBean.friends);
        ttbvTab.setValue(meBean.tabs);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or settings refreshes the screen.
        if (SpUtils.isLogging()) {
            lyAccountInfo.setVisibility(View.VISIBLE);
            tvUserGroup.setVisibility(View.VISIBLE);
            if (mMeBean != null) {
                if (!StringUtil.isBlank(mMeBean.uid) && !mMeBean.uid.equalsIgnoreCase(SpUtils.getUid())) {
                }
            }
            // The fetch runs on each resume while logged in, even when mMeBean is already set.
            loadUserInfo();
        } else {
            // Logged-out state: a white-tinted default icon and a fixed prompt in place of the
            // nickname. The group and account rows are hidden with INVISIBLE, so they still take
            // their space.
            Drawable drawable = DrawableTools.getTinyDrawable(getContext(), R.drawable.ic_account_circle_black_48dp, R.color.colorWhite);
            ivAvatar.setImageDrawable(drawable);
            tvNickName.setText("请先登录");
            tvUserGroup.setVisibility(View.INVISIBLE);
            lyAccountInfo.setVisibility(View.INVISIBLE);
        }
    }

    private void loadUserInfo() {
        ApiAbstractSubscriber<MeBean> subscriber = new ApiAbstractSubscriber<MeBean>() {
            @Override
            public void onCompleted() {
                // While an upload is running, the progress dialog is left for the upload's
                // callbacks to close.
                if (!isuploadingAvatar) {
                    Utils.dismissProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(MeBean meBean) {
                mMeBean = meBean;
                updateViewData(meBean);
            }

        };
        // The progress shown here is closed in onCompleted or onError.
        Utils.showEmptyProgress(getContext(), false);
        // The common request parameters plus the stored uid select which user's info the server
        // returns.
        Map<String, String> map = Net.getCommonMap();
        map.put("uid", SpUtils.getUid());
        HttpMethods.getInstance().me(map, subscriber);
    }

    /**
     * When logged out, a tap opens login; when logged in, it opens the photo picker to change the
     * avatar.
     */
    @OnClick({R.id.tv_nick_name, R.id.iv_avatar})
    void startLonginActivity() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(getContext());
        } else {
            changeAvatar();
        }
    }

    /**
     * Each menu handler first requires login, then opens its screen. Passing an empty uid makes
     * the target screen treat the list as the current user's, as MyCollectionActivity does when
     * choosing its title.
     */
    @OnClick(R.id.itmv_my_piano)
    void startMyPiano() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(getContext());
        } else {
            MyCollectionActivity.start(getContext(), "");
        }
    }

    @OnClick(R.id.itmv_my_settings)
    void startSettings() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(getContext());
        } else {
            SettingsActivity.start(getActivity());
        }
    }

    @OnClick(R.id.itmv_my_tab)
    void startMyTab() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(getContext());
        } else {
            MyTabActivity.start(getContext(), "");
        }
    }

    @OnClick(R.id.itmv_my_thread)
    void startMyThread() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(getContext());
        } else {
            MyThreadActivity.start(getContext(), "");
        }
    }

    @OnClick(R.id.itmv_my_video)
    void startMyVideo() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(getContext());
        } else {
            MyVideoActivity.start(getContext(), "");
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PICK_PHOTO = 0x100;

    /**
     * Sent to the picker as its preselected list; nothing in this class adds to it, so it stays
     * empty.
     */
    private ArrayList<String> bitmaps = new ArrayList<>();

    /**
     * Configures the picker through intent extras: no camera, select mode 0, and up to 9 picks.
     * Only the first returned path is used.
     */
    private void changeAvatar() {
        Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", false);
        intent.putExtra("_selected_pics", bitmaps);
        intent.putExtra("select_mode", 0);
        intent.putExtra("max_num", 9);
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK skip the whole block, including the call to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_PHOTO:
                    ArrayList<String> pics = data.getStringArrayListExtra("picker_result");
                    // A null or empty list means nothing was chosen, so no upload starts and the
                    // progress dialog is not shown.
                    if (pics != null && !pics.isEmpty()) {
                        Utils.showEmptyProgress(getActivity());
                        uploadAvatar(pics.get(0));
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * True from the start of uploadAvatar until its response or error arrives; the profile fetch
     * callbacks read it.
     */
    private boolean isuploadingAvatar;

    private void uploadAvatar(String picPath) {
        // Set before the request goes out, so a profile fetch already in flight sees it.
        isuploadingAvatar = true;
        // Fixed query parameters that name the upload action for the server.
        Map<String, String> query = new HashMap<>();
        query.put("ac", "avatar");
        query.put("android", "1");
        query.put("iyzversion", "4");
        query.put("version", "4");
        query.put("module", "uploadavatar");
        query.put("branoza", "1");
        File file = new File(picPath);

        RequestBody requestBody =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        new File(picPath));
        // The image is sent under the form field Filedata, using the file's own name.
        MultipartBody.Part filePart =
                MultipartBody.Part.createFormData(
                        "Filedata", file.getName(), requestBody);

        ApiAbstractSubscriber<UploadAvatorBean> subscriber = new ApiAbstractSubscriber<UploadAvatorBean>() {
            // Left empty because onNext and onError already dismiss the progress dialog and reset
            // the flag.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Utils.dismissProgress();
                isuploadingAvatar = false;
            }

            @Override
            public void onNext(UploadAvatorBean uploadAvatorBean) {
                // Success is recognised only by this exact uploadavatar value; a null bean or any
                // other value counts as failure.
                if (uploadAvatorBean != null && TextUtils.equals(uploadAvatorBean.uploadavatar, "api_uploadavatar_success")) {
                    Utils.toast(getActivity(), "头像修改成功");
                    // Storing the current time changes the t parameter of the avatar URL, which
                    // makes Glide load the new image.
                    SpUtils.saveAvatarUpdateTime(String.valueOf(System.currentTimeMillis()));
                    Glide.with(getActivity())
                            .load(SpUtils.getUserAvatar().replace("size=small", "size=big")+"&t="+SpUtils.getAvatarUpdateTime())
                            .error(R.drawable.ic_account_circle_black_48dp)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(ivAvatar);
                    Utils.dismissProgress();
                    isuploadingAvatar = false;
                } else {
                    Utils.toast(getActivity(), "头像修改失败");
                    Utils.dismissProgress();
                    isuploadingAvatar = false;
                }
            }

        };
        HttpMethods.getInstance().uploadAvatar(query, filePart, subscriber);
    }


}
