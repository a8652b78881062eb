/*
 * Lets a logged-in user send a request tied to one sid, with a reward amount, a text and a set of
 * categories, and returns the resulting sid to the caller. startForResult puts the sid in the
 * intent, initData reads it and calls loadData, and that response fills the form and builds one
 * check box per category across up to four rows. mSelectedTypes starts with the pre-selected
 * categories from the response, then follows the check box listeners, and submit sends it as JSON.
 * Both network calls show a progress indicator and dismiss it when the call completes or fails.
 */
package net.branoza.mobile.tab.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.domain.PaddlesTypesData;
import net.branoza.mobile.tab.domain.TabRequestData;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class TabRequestActivity extends BaseActivity {

    /**
     * Intent extra key written by startForResult and read by initData.
     */
    private static String _SID = "_sid";

    @BindView(R.id.tv_paddles)
    TextView tvPaddles;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.et_tab_content)
    EditText etTabContent;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @BindView(R.id.ly_types_1)
    LinearLayout lyTypes1;
    @BindView(R.id.ly_types_2)
    LinearLayout lyTypes2;
    @BindView(R.id.ly_types_3)
    LinearLayout lyTypes3;
    @BindView(R.id.ly_types_4)
    LinearLayout lyTypes4;


    private String mSid;
    private List<String> mSelectedTypes = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_request;
    }

    @Override
    protected String getTitleText() {
        // Besides returning the title, this makes the title bar visible.
        mTitleViewContainer.setVisibility(View.VISIBLE);
        return "求谱";
    }

    @Override
    protected void initData() {
        mSid = getIntent().getStringExtra(_SID);
        loadData();
    }

    /**
     * On error the progress is dismissed and the form stays as the layout left it, with no
     * category boxes.
     */
    private void loadData() {
        Subscriber subscriber = new Subscriber<PaddlesTypesData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
            }

            @Override
            public void onNext(PaddlesTypesData paddlesTypesData) {
                if (paddlesTypesData != null) {
                    List<String> qiupuType = new ArrayList<>();
                    if (paddlesTypesData.qiupu != null) {
                        etTabContent.setText(paddlesTypesData.qiupu.message);
                        // Without a qiupu entry the pre-selected list stays empty, so every box
                        // starts unchecked.
                        qiupuType = paddlesTypesData.qiupu.type;
                    }
                    etAmount.setText(paddlesTypesData.defaultprice);
                    // Puts the cursor after the default price so typing appends to it.
                    etAmount.setSelection(paddlesTypesData.defaultprice.length());
                    tvPaddles.setText(String.format("范围:%s-%s,目前剩余:%s", paddlesTypesData.min, paddlesTypesData.max, paddlesTypesData.currentcredit));
                    updateTabTypes(paddlesTypesData.types, qiupuType);
                }
            }
        };
        Utils.showEmptyProgress(this,false);
        Map<String, String> map = Net.getCommonMap();
        map.put("sid", mSid);
        HttpMethods.getInstance().tabTypesAndPaddles(map, subscriber);
    }


    /**
     * The pre-selected values are added to mSelectedTypes once, here; each entry of list then gets
     * one box, checked when its value is among them.
     */
    private void updateTabTypes(List<PaddlesTypesData.TypesEntity> list, List<String> qiupuType) {

        if (qiupuType != null && !qiupuType.isEmpty()) {
            mSelectedTypes.addAll(qiupuType);
        }
        for (PaddlesTypesData.TypesEntity type : list) {
            if (qiupuType != null && qiupuType.size() > 0 && qiupuType.contains(type.value)) {
                lyAddCheckBox(type, true);
            } else {
                lyAddCheckBox(type, false);
            }
        }
    }

    private void lyAddCheckBox(final PaddlesTypesData.TypesEntity type, boolean isChecked) {

        // The usable row width is the first row's measured width less 30dp, and all four rows are
        // tested against it.
        int measuredWidth = lyTypes1.getMeasuredWidth() - Utils.dip2px(this, 30);

        CheckBox checkBox = new CheckBox(this);
        checkBox.setLines(1);
        checkBox.setMaxLines(1);
        checkBox.setTextColor(getResources().getColor(R.color.colorSecondaryText));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkBox.setButtonTintList(getResources().getColorStateList(R.color.cl_select_cb));
        }
        checkBox.setText(type.name);
        // The box is checked before its listener is attached, so pre-checked boxes do not add
        // their value to mSelectedTypes a second time.
        checkBox.setChecked(isChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    mSelectedTypes.add(type.value);
                } else {
                    if (mSelectedTypes.contains(type.value)) {
                        // remove(Object) drops only the first matching entry.
                        mSelectedTypes.remove(type.value);
                    }
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkBox.setLayoutParams(layoutParams);
        checkBox.setPadding(0, 0, Utils.dip2px(this,15), 0);
        // A zero measure spec is UNSPECIFIED mode, so this gives the box's natural width,
        // including its 15dp right padding.
        checkBox.measure(0, 0);
        int width = checkBox.getMeasuredWidth();
        int layoutChildWidth = getLayoutChildWidth(lyTypes1);

        // Fill the rows in order, moving on when the check box no longer fits
        if (measuredWidth > layoutChildWidth + width) {
            lyTypes1.addView(checkBox);
        } else {
            // Example: with 910px usable, row one holding 600px and a 320px box, 600 + 320 = 920
            // is not below 910, so row two is tried; if it is empty, 0 + 320 fits and it takes the
            // box.
            if (measuredWidth > getLayoutChildWidth(lyTypes2) + width) {
                // Rows after the first become visible only when they receive a box.
                lyTypes2.setVisibility(View.VISIBLE);
                lyTypes2.addView(checkBox);
            } else {
                if (measuredWidth > getLayoutChildWidth(lyTypes3) + width) {
                    lyTypes3.addView(checkBox);
                    lyTypes3.setVisibility(View.VISIBLE);
                } else {
                    // The fourth row takes any box that fits in none of the others, with no width
                    // check.
                    lyTypes4.addView(checkBox);
                    lyTypes4.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Adds up each child's natural width, measuring it again each time; an empty row gives 0.
     */
    private int getLayoutChildWidth(LinearLayout linearLayout) {
        int childCount = linearLayout.getChildCount();
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = linearLayout.getChildAt(i);
            childAt.measure(0, 0);
            totalWidth += childAt.getMeasuredWidth();
        }
        return totalWidth;
    }

    @OnClick(R.id.tv_btn_submit)
    void submit() {

        // Checks run in order (blank, then not a whole number or out of int range, then below 5),
        // and each failure shows a toast and sends nothing.
        String amount = etAmount.getText().toString().trim();
        if (StringUtil.isBlank(amount)) {
            Utils.toast(this, "请输入酬劳");
            return;
        }
        // The reward must be a whole number of at least 5, matching the messages.
        try {
            // Integer.valueOf throws for input such as "abc", "5.5" or a number beyond int range,
            // which leads to the catch; "3" parses and fails this check.
            if (Integer.valueOf(amount) < 5) {
                Utils.toast(this, "酬劳必须大于等于 5 ");
                return;
            }
        } catch (NumberFormatException e) {
            Utils.toast(this, "请输入正确的酬劳");
            return;
        }
        // The content text is not validated and may be sent empty.
        String content = etTabContent.getText().toString().trim();
        Map<String, String> map = Net.getCommonMap();
        map.put("sid", mSid);
        map.put("score", amount);
        map.put("general", content);
        map.put("formhash", SpUtils.getFormhash());
        // The checked values go as a JSON array, for example ["a","b"], or "[]" when nothing is
        // checked.
        map.put("qiuputype", new Gson().toJson(mSelectedTypes));

        Subscriber subscriber = new Subscriber<TabRequestData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
            }

            @Override
            public void onNext(TabRequestData data) {
                // A non-blank sid counts as success: the sid goes back under the key "sid" with
                // RESULT_OK and the screen closes; otherwise the message is shown and the form
                // stays open for another try.
                if (!StringUtil.isBlank(data.sid)) {
                    Utils.toast(TabRequestActivity.this, data.Message.messagestr);
                    Intent intent = new Intent();
                    intent.putExtra("sid", data.sid);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Utils.toast(TabRequestActivity.this, data.Message.messagestr);
                }
            }

        };
        Utils.showEmptyProgress(this,false);
        HttpMethods.getInstance().tabRequest(map, subscriber);

    }

    @OnClick(R.id.tv_btn_recharge)
    void recharge() {
        // Opens the recharge page in the app's web view screen.
        WebViewActivity.start(this, "https://weidian.com/item.html?itemID=1948242370", "充值拨片");
    }
    public static void startForResult(Activity activity, String sid, int requestCode) {
        // When not logged in, the login screen opens instead and no result comes back for
        // requestCode from this call.
        if (!SpUtils.isLogging()) {
            LoginActivity.start(activity);
        } else {
            Intent intent = new Intent(activity, TabRequestActivity.class);
            intent.putExtra(_SID, sid);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
