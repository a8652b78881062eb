/*
 * Runs a dialog-styled screen for rewarding a post with paddles. start sends users who are not
 * logged in to the login screen and otherwise passes the thread and post ids. onCreate binds the
 * views, tints backgrounds and calls initData, which sizes the window, sets up the reason list and
 * loads the allowed range and preset reasons. submit checks the amount against that range and
 * requires a reason, then posts both with the form hash.
 */
package net.branoza.mobile.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.forum.adapter.PaddlesAdapter;
import net.branoza.mobile.forum.domain.PaddleSubmitData;
import net.branoza.mobile.forum.domain.PaddlesData;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

/**
 * 打赏拨片的对话框页面
 */

public class ArewardActivity extends Activity {
    @BindView(R.id.et_paddles)
    EditText etPaddles;
    @BindView(R.id.tv_paddles)
    TextView tvPaddles;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rcy_content)
    RecyclerView rcyContent;
    @BindView(R.id.ly_content)
    LinearLayout lyContent;

    private static String _THREAD_TID = "_thread_tid";
    private static String _THREAD_PID = "_thread_fid";
    /**
     * Both ids come from the intent; initData closes the screen if either is blank.
     */
    private String mTid, mPid;
    private PaddlesAdapter mAdapter;
    private List<String> mData = new ArrayList<>();
    private PaddlesData mPaddlesData;
    /**
     * Inclusive amount bounds parsed from the loaded rate info; both stay 0 until that response
     * arrives, so until then only 0 passes submit's range check.
     */
    private int mMin, mMax;

    public static void start(Context context, ThreadPostItem thread) {
        // A null thread opens nothing at all, not even the login screen.
        if (thread == null) {
            return;
        }
        if (!SpUtils.isLogging()) {
            LoginActivity.start(context);
        } else {
            Intent intent = new Intent(context, ArewardActivity.class);
            intent.putExtra(_THREAD_TID, thread.tid);
            intent.putExtra(_THREAD_PID, thread.pid);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_areward);
        ButterKnife.bind(this);
        // Needs the views bound on the line above; the casts assume both backgrounds are
        // GradientDrawables, and a different drawable type would throw ClassCastException.
        GradientDrawable gdLy = (GradientDrawable) lyContent.getBackground();
        gdLy.setColor(Color.WHITE);

        GradientDrawable gdTv = (GradientDrawable) tvBtnSubmit.getBackground();
        gdTv.setColor(getResources().getColor(R.color.colorPrimary));
        initData();
    }

    /**
     * Numerators over 5: the window takes 4/5 of the screen width and 3/5 of its height.
     */
    private static final int PERSENT_WIDTH = 4;
    private static final int PERSENT_HEIGHT = 3;

    protected void initData() {
        mTid = getIntent().getStringExtra(_THREAD_TID);
        mPid = getIntent().getStringExtra(_THREAD_PID);
        if (StringUtil.isBlank(mTid) || StringUtil.isBlank(mPid)) {
            finish();
            return;
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Display display = this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // With a 1920 by 1080 screen in Utils, height is 1920 * 3 / 5 = 1152 and width is 1080 * 4
        // / 5 = 864; integer division truncates.
        lp.height = Utils.screen_height * PERSENT_HEIGHT / 5;
        lp.width = Utils.screen_width * PERSENT_WIDTH / 5;
        this.getWindow().setAttributes(lp);
        // Outside taps no longer close the window.
        this.setFinishOnTouchOutside(false);

        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PaddlesAdapter(rcyContent, mData);
        rcyContent.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnRvItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                // Tapping a preset reason copies it into the reason field and moves the cursor to
                // its end, so the user can keep typing.
                if (!StringUtil.isBlank(s)) {
                    etContent.setText(s);
                    etContent.setSelection(etContent.getText().toString().length());
                }
            }
        });
        loadData();
    }

    private void loadData() {
        Map<String, String> paramsMap = Net.getCommonMap();
        paramsMap.put("tid", mTid);
        paramsMap.put("pid", mPid);
        Subscriber<PaddlesData> subscriber = new Subscriber<PaddlesData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                Utils.toast(ArewardActivity.this, e.getMessage());
            }

            @Override
            public void onNext(PaddlesData paddlesData) {
                // The loaded reasons become the tappable presets.
                mAdapter.setData(paddlesData.reasons, "");
                mPaddlesData = paddlesData;
                updateViewData();
            }
        };
        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().paddles(paramsMap, subscriber);
    }

    private void updateViewData() {
        if (mPaddlesData != null) {
            mMin = Integer.valueOf(mPaddlesData.rateinfo.min);
            mMax = Integer.valueOf(mPaddlesData.rateinfo.max);
            // The range label shows the raw strings, for example min "1" and max "10" give
            // "(1-10)".
            tvPaddles.setText("(" + mPaddlesData.rateinfo.min + "-" + mPaddlesData.rateinfo.max + ")");
        }
    }

    @OnClick(R.id.tv_btn_submit)
    void submit() {
        // Checks run in order, amount first then reason, and each failure toasts and returns
        // before any request is made.
        String paddles = etPaddles.getText().toString().trim();
        if (StringUtil.isBlank(paddles)) {
            Utils.toast(this, "请输入拨片数");
            return;
        } else {
            // Both bounds are inclusive: with min 1 and max 10, the values 1 and 10 are accepted
            // and 11 is not. A value that is no int, such as one too long, is not valid either.
            try {
                // The empty if-branch is the pass case; only the else branch rejects.
                if (Integer.valueOf(paddles) <= mMax && Integer.valueOf(paddles) >= mMin) {

                } else {
                    Utils.toast(this, "请输入有效拨片数");
                    return;
                }
            } catch (NumberFormatException e) {
                Utils.toast(this, "请输入有效拨片数");
                return;
            }
        }
        String content = etContent.getText().toString().trim();
        if (StringUtil.isBlank(content)) {
            Utils.toast(this, "请输入打赏理由");
            return;
        }

        Subscriber<PaddleSubmitData> subscriber = new Subscriber<PaddleSubmitData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                // A request error closes the screen, unlike a server reply that is not a success,
                // which keeps it open for another try.
                Utils.dismissProgress();
                Utils.toast(ArewardActivity.this, "打赏失败");
                ArewardActivity.this.finish();
            }

            @Override
            public void onNext(PaddleSubmitData data) {
                if (data.Message != null && !StringUtil.isBlank(data.Message.messageval)) {
                    // Only a messageval equal to thread_rate_succeed, ignoring case, counts as
                    // success and closes the screen; the server's messagestr is shown either way.
                    if (data.Message.messageval.equalsIgnoreCase("thread_rate_succeed")) {
                        Utils.toast(ArewardActivity.this, data.Message.messagestr);
                        ArewardActivity.this.finish();
                    } else {
                        Utils.toast(ArewardActivity.this, data.Message.messagestr);
                    }
                } else {
                    // No message or a blank messageval gives a fixed failure toast, and the screen
                    // stays open.
                    Utils.toast(ArewardActivity.this, "打赏失败了");
                }
            }
        };

        Utils.showEmptyProgress(this, false);
        Map<String, String> paramsMap = Net.getCommonMap();
        paramsMap.put("tid", mTid);
        paramsMap.put("pid", mPid);
        // The amount is sent as the trimmed text the user typed, not as the parsed int.
        paramsMap.put("score2", paddles);
        paramsMap.put("reason", content);
        // The stored form hash goes with the submission alongside tid and pid.
        paramsMap.put("formhash", SpUtils.getFormhash());
        HttpMethods.getInstance().paddleSubmit(paramsMap, subscriber);
    }

}
