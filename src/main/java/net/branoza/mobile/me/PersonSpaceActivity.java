/*
 * Shows a user's profile. start puts the user id from a notice item into the intent, initViewData
 * sets the icons and labels of the rows and reads that id into mUid, and initData asks the server
 * for the profile. When the answer arrives, the avatar, name, group and counts are filled in.
 * onNewIntent swaps in a new intent and reloads, so one instance can show different users. Each of
 * the four clickable rows opens a list screen for the same mUid, and the settings row stays
 * hidden.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.me.domain.MeBean;
import net.branoza.mobile.me.widget.IconTextMoreView;
import net.branoza.mobile.me.widget.TextTextBelowView;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideCircleTransform;

public class PersonSpaceActivity extends BaseActivity {

    private static final String _UID = "_uid";
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView  tvNickName;
    @BindView(R.id.tv_user_group)
    TextView  tvUserGroup;
    @BindView(R.id.ttbv_bopian)
    TextTextBelowView    ttbvBopian;
    @BindView(R.id.ttbv_tab)
    TextTextBelowView    ttbvTab;
    @BindView(R.id.ttbv_friend)
    TextTextBelowView    ttbvFriend;
    @BindView(R.id.ly_account_info)
    LinearLayout         lyAccountInfo;
    @BindView(R.id.itmv_my_thread)
    IconTextMoreView     itmvMyThread;
    @BindView(R.id.itmv_my_tab)
    IconTextMoreView     itmvMyTab;
    @BindView(R.id.itmv_my_video)
    IconTextMoreView     itmvMyVideo;
    @BindView(R.id.itmv_my_piano)
    IconTextMoreView     itmvMyPiano;
    @BindView(R.id.itmv_my_settings)
    IconTextMoreView     itmvMySettings;
    /**
     * Id of the user shown. If it is null or blank, no request is made, and the row screens
     * receive that same value.
     */
    private String mUid;

    /**
     * isExitOld only decides whether FLAG_ACTIVITY_NEW_TASK is set. When it is false, the intent
     * keeps its default flags. The uid comes from item.firstid.
     */
    public static void start(Context context, NoticeMessageItem item, boolean isExitOld) {
        Intent intent = new Intent(context, PersonSpaceActivity.class);
        intent.putExtra(_UID, item.firstid);
        if (isExitOld) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        itmvMyPiano.setImageViewBackGround(R.drawable.ic_favorite_heart);
        itmvMyPiano.setText("他的琴包");
        itmvMySettings.setImageViewBackGround(R.drawable.ic_settings_white_48dp);
        itmvMySettings.setVisibility(View.GONE);
        itmvMyVideo.setImageViewBackGround(R.drawable.ic_movie_black_48dp);
        itmvMyVideo.setText("他的视频");
        itmvMyTab.setImageViewBackGround(R.drawable.ic_assignment_black_48dp);
        itmvMyTab.setText("他的曲谱");
        itmvMyThread.setImageViewBackGround(R.drawable.ic_insert_comment_white_48dp);
        itmvMyThread.setText("他的帖子");

        // The id is read here rather than in initData, so initData depends on initViewData having
        // run before it.
        mUid = getIntent().getStringExtra(_UID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and the old uid would
        // be reloaded. The row labels set in initViewData stay as they are.
        setIntent(intent);
        mUid = getIntent().getStringExtra(_UID);
        initData();
    }

    @Override
    protected void initData() {
        // On a blank id the views keep whatever they showed before, for example the previous user
        // after onNewIntent.
        if (StringUtil.isBlank(mUid)) {
            Logger.e("mUid is Empty");
        }
        else {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {

        ApiAbstractSubscriber<MeBean> subscriber = new ApiAbstractSubscriber<MeBean>() {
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
            public void onNext(MeBean meBean) {
                updateViewData(meBean);

            }
        };
        // The progress shown here is dismissed in onCompleted or onError, so either end of the
        // request clears it.
        Utils.showEmptyProgress(this, false);
        // The request carries the common parameters from Net plus uid set to mUid.
        Map<String, String> commonMap = Net.getCommonMap();
        commonMap.put("uid", mUid);
        HttpMethods.getInstance().me(commonMap, subscriber);
    }

    private void updateViewData(MeBean meBean) {
        // Glide shows the fallback icon when the avatar fails to load, and crops the image to a
        // circle before placing it in ivAvatar.
        Glide.with(this)
                .load(meBean.avatar)
                .error(R.drawable.ic_account_circle_black_48dp)
                .transform(new GlideCircleTransform(this))
                .into(ivAvatar);
        tvNickName.setText(meBean.username);
        tvUserGroup.setText(meBean.group.grouptitle);

        ttbvBopian.setValue(meBean.bopian);
        ttbvFriend.setValue(meBean.friends);
        ttbvTab.setValue(meBean.tabs);
    }

    /**
     * Each row handler passes mUid unchanged, so the screen it opens is about the same user as
     * this profile.
     */
    @OnClick(R.id.itmv_my_piano)
    void startMyPiano() {
        MyCollectionActivity.start(this, mUid);
    }

    @OnClick(R.id.itmv_my_video)
    void startMyVideo() {
        MyVideoActivity.start(this, mUid);
    }

    @OnClick(R.id.itmv_my_tab)
    void startMyTab() {
        MyTabActivity.start(this, mUid);
    }

    @OnClick(R.id.itmv_my_thread)
    void startMyThread() {
        MyThreadActivity.start(this, mUid);
    }

}
