/*
 * A full-screen popup that offers camera, album and cancel choices and reports the picked one to
 * an OnItemSelectedListener as an int code. The constructor stores the anchor view and listener,
 * inflates and binds the layout, and only then attaches click handlers, because the three text
 * views are null before binding. showPopwin toggles the popup: it shows it at the bottom of the
 * anchor's window or dismisses it if it is already showing. Every click dismisses the popup.
 */
package net.branoza.mobile.forum.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.branoza.mobile.R;

/**
 * Description 头像选择弹出框
 */

public class TakeAvatarPopupwindow extends PopupWindow implements View.OnClickListener{
    /**
     * Codes passed to onItemClick: 1 for the camera choice, 2 for the album choice.
     */
    public static final int CAMERAL_SELECED = 1;
    public static final int ALBUM_SELECED = 2;
    private Context context;
    private View attachView;
    private OnItemSelectedListener listener;
    @BindView(R.id.cameral)
    TextView cameral;
    @BindView(R.id.album)
    TextView album;
    @BindView(R.id.cancel)
    TextView cancel;

    public TakeAvatarPopupwindow(Context context, View attachView, OnItemSelectedListener listener) {
        this.context = context;
        this.attachView = attachView;
        this.listener = listener;

        initView(context);
        initListener();
    }

    private void initListener() {
        cameral.setOnClickListener(this);
        album.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
    private void initView(Context context) {
        // Inflated with no parent, then handed to setContentView, so the popup owns this view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_take_avatar_popwin, null);
        ButterKnife.bind(this, view);

        setFocusable(true);

        setContentView(view);
        // The popup fills the window both ways, and the tinted background covers the whole area
        // behind the choices.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT); // 窗口的宽

        setHeight(LinearLayout.LayoutParams.MATCH_PARENT); // 窗口的高

        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.bg_popupwindow_sort)));
    }

    /**
     * Calling this twice in a row shows the popup and then hides it.
     */
    public void showPopwin() {
        if (this.isShowing()) {
            this.dismiss();
        } else {
            this.showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cameral:
                if(listener != null){
                    listener.onItemClick(CAMERAL_SELECED);
                }
                break;
            case R.id.album:
                if(listener != null){
                    listener.onItemClick(ALBUM_SELECED);
                }
                break;
        }
        // Runs for every click; cancel has no case above, so it only dismisses without notifying
        // the listener.
        dismiss();
    }

    public interface OnItemSelectedListener{
        void onItemClick(int type);
    }
}
