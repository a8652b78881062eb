/*
 * Shows a small dialog that asks for a collection name, creates the collection on the server and
 * then files the thread given to setData into it. Submitting a non-blank name dismisses the dialog
 * and calls createCollection. Its subscriber, on receiving a non-blank ctid, starts
 * submitCollection, which sends that ctid together with the stored mTid. Both requests start from
 * Net.getCommonMap and add the stored formhash. Each shows a progress indicator first, dismisses
 * it on completion or error, and reports the outcome in a toast. setData must run before the user
 * submits, since mTid is read only when the second request is built.
 */
package net.branoza.mobile.forum.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.forum.domain.CollectionSubmitData;
import net.branoza.mobile.forum.domain.CreateCollectionData;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class CollectionCreateDialog extends Dialog {
    /**
     * Thread id sent as tids. It stays null until setData receives a non-blank value.
     */
    private String mTid;
    @BindView(R.id.et_collection_name)
    EditText etCollectionName;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    @BindView(R.id.ly_content)
    LinearLayout lyContent;

    public CollectionCreateDialog(Context context) {
        super(context, R.style.CollectionDialog);
        setContentView(R.layout.view_dialog_collection_create);
        ButterKnife.bind(this);
        // The casts require the layout to give these three views GradientDrawable backgrounds.
        // Each is recoloured and rounded here, with radii of 5, 3 and 2 dp converted through
        // Utils.dip2px.
        GradientDrawable dgContent = (GradientDrawable) lyContent.getBackground();
        dgContent.setColor(getContext().getResources().getColor(R.color.bg_f2));
        dgContent.setCornerRadius(Utils.dip2px(getContext(), 5));
        GradientDrawable gdButton = (GradientDrawable) tvBtnSubmit.getBackground();
        gdButton.setColor(getContext().getResources().getColor(R.color.colorPrimaryDark));
        gdButton.setCornerRadius(Utils.dip2px(getContext(), 3));
        GradientDrawable gdEditText = (GradientDrawable) etCollectionName.getBackground();
        gdEditText.setColor(Color.WHITE);
        gdEditText.setCornerRadius(Utils.dip2px(getContext(), 2));
        WindowManager.LayoutParams lpWindow = this.getWindow().getAttributes();
        // The dialog is three quarters of Utils.screen_width wide. For example, 1080 px gives 3240
        // / 4 = 810, and integer division drops any fraction.
        lpWindow.width = Utils.screen_width * 3 / 4;
        this.getWindow().setAttributes(lpWindow);
    }

    public void setData(String tid) {
        // A blank id is ignored, so an earlier id is kept rather than cleared.
        if (!StringUtil.isBlank(tid)) {
            mTid = tid;
        }
    }

    @OnClick(R.id.tv_btn_submit)
    void submit() {
        // Whitespace is trimmed first, so a name made only of spaces counts as blank. In that case
        // only the toast is shown and the dialog stays open.
        String name = etCollectionName.getText().toString().trim();
        if (StringUtil.isBlank(name)) {
            Utils.toast(getContext(), "请输入琴包名称!");
        } else {
            dismiss();
            createCollection(name);
        }
    }

    private void createCollection(String name) {
        Subscriber<CreateCollectionData> subscriber = new Subscriber<CreateCollectionData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                Utils.toast(getContext(), "琴包创建失败");
            }

            @Override
            public void onNext(CreateCollectionData createCollectionData) {
                // Only a non-blank ctid leads to the second request. A response without one ends
                // after onCompleted with no success toast.
                if (!StringUtil.isBlank(createCollectionData.ctid)) {
                    Utils.toast(getContext(), "琴包创建成功,收藏到琴包中");
                    submitCollection(createCollectionData.ctid);
                }
            }
        };
        Utils.showEmptyProgress(getContext(), false);
        Map map = Net.getCommonMap();
        map.put("title", name);
        map.put("formhash", SpUtils.getFormhash());
        HttpMethods.getInstance().collectionCreate(map, subscriber);
    }

    private void submitCollection(String ctid) {
        Subscriber<CollectionSubmitData> subscriber = new Subscriber<CollectionSubmitData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                Utils.toast(getContext(), "收藏失败");
            }

            @Override
            public void onNext(CollectionSubmitData collectionSubmitData) {
                Utils.toast(getContext(), "成功收藏到琴包");
            }
        };
        Utils.showEmptyProgress(getContext(), false);
        Map map = Net.getCommonMap();
        map.put("ctid", ctid);
        // mTid is whatever setData last stored, or null if it never received a non-blank id.
        map.put("tids", mTid);
        map.put("formhash", SpUtils.getFormhash());
        HttpMethods.getInstance().collectionSubmit(map, subscriber);
    }
}
