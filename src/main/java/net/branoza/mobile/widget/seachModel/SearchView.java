/*
 * A horizontal search bar with a left selector area, a text input and a search button. Pressing
 * Enter in the input, or tapping the button, sends the input text to the search listener. Tapping
 * the drag icon opens a popup list of the strings given to setDatas. Picking a row sets the hint
 * from that string, and notifies the dismiss listener with a one-based index when the row differs
 * from currentPos. setDatas must be called with a non-null list before the dropdown can open.
 */
package net.branoza.mobile.widget.seachModel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.CommonBaseAdapter;

public class SearchView extends LinearLayout {

    @BindView(R.id.leftView)
    RelativeLayout leftView;
    @BindView(R.id.inputView)
    EditText inputView;
    @BindView(R.id.btn_search)
    Button searchButton;

    /**
     * Created on the first dropdown show and reused afterwards.
     */
    private PopupWindow popupWindow;
    private List<String> datas;
    /**
     * Zero-based index of the last chosen row, used to skip notifications when the same row is
     * picked again.
     */
    private int currentPos = 0;
    private View view;
    private Context context;

    private OnSearchUpdateListener onSearchUpdateListener;
    private OnDismissUpdateListener onDismissUpdateListener;

    public interface OnSearchUpdateListener {

        void search(String keyWord);
    }

    public interface OnDismissUpdateListener {

        void update(String searchHint, int index);
    }


    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);

        // With attachToRoot true, inflate returns this SearchView. Binding it fills the annotated
        // fields, and this must happen before inputView is used below.
        view = LayoutInflater.from(context).inflate(R.layout.view_seach_input, this, true);
        ButterKnife.bind(view);
        inputView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the press of Enter searches, not its release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (null != onSearchUpdateListener) {
                        onSearchUpdateListener.search(inputView.getText().toString());
                    }
                }
                // Returning false leaves the key event unconsumed, so the input still handles it
                // normally.
                return false;
            }
        });

    }

    public EditText getEditText() {
        return inputView;
    }

    public void setOnSearchUpdateListener(OnSearchUpdateListener onSearchUpdateListener) {
        this.onSearchUpdateListener = onSearchUpdateListener;
    }

    @OnClick({R.id.iv_drag, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drag:
                // The dropdown stays closed until setDatas has stored a list.
                if (null != datas) {
                    showPopupWindow();
                }
                break;
            case R.id.btn_search:
                if (null != onSearchUpdateListener) {
                    onSearchUpdateListener.search(inputView.getText().toString());
                }
                break;
        }
    }

    private void showPopupWindow() {
        // The popup and its list are built once. Their items come from datas at the first show,
        // and later setDatas calls refill them.
        if (null == popupWindow) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // The width is 70 dp in pixels: at density 2.0 that is 140 px. The last argument makes
            // the popup focusable.
            popupWindow = new PopupWindow(intListView(), (int) (70 * scale), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // The transparent background lets touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAsDropDown(leftView);
    }


    private ListView intListView() {
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setDividerHeight(2);

        final PullItemAdapter adapter = new PullItemAdapter(context);
        listView.setAdapter(adapter);

        // The list is filled from datas only when the popup is first built.
        if (null != datas) adapter.setDatas(datas);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismisses before the null check, so a tap always closes the popup.
                popupWindow.dismiss();
                if (null == datas) return;
                // Example: with currentPos 0, tapping row 2 sets the hint, calls
                // update(datas.get(2), 3) and sets currentPos to 2. Tapping row 2 again only
                // resets the hint.
                setSearchHint(datas.get(i));
                if (currentPos != i && null != onDismissUpdateListener) {
                    onDismissUpdateListener.update(datas.get(i), i + 1);
                }
                currentPos = i;
            }
        });
        return listView;
    }

    /**
     * The value is compared with zero-based row indices on the next pick.
     */
    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * A null list is ignored and the previous one kept. An empty list throws from get(0). The list
     * is stored by reference, and the hint takes its first entry.
     */
    public void setDatas(List<String> datas) {
        if (null != datas) {
            setSearchHint(datas.get(0));
            this.datas = datas;
            // A dropdown already built shows the new rows, which its taps read.
            if (null != popupWindow) {
                ((PullItemAdapter) ((ListView) popupWindow.getContentView()).getAdapter()).setDatas(datas);
            }
        }
    }

    /**
     * The hint is the fixed prefix followed by hint.
     */
    public void setSearchHint(String hint) {
        inputView.setHint(String.format("搜索%s", hint));
    }

    /**
     * Sets the hint and the position together without notifying any listener.
     */
    public void setLeftTitle(String hint, int currentPos) {
        setSearchHint(hint);
        this.currentPos = currentPos;
    }

    public void setOnDismissUpdateListener(OnDismissUpdateListener onDismissUpdateListener) {
        this.onDismissUpdateListener = onDismissUpdateListener;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SearchView setHint(CharSequence str) {
        inputView.setHint(str);
        return this;
    }

    public SearchView setInputValue(CharSequence str) {
        inputView.setText(str);
        return this;
    }

    /**
     * GONE removes the input from layout, not just from sight.
     */
    public void showInputView(boolean isShow) {
        inputView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Row adapter for the dropdown. Each row shows one string from the adapter's data list.
     */
    class PullItemAdapter extends CommonBaseAdapter {
        private LayoutInflater infater;

        public PullItemAdapter(Context context) {
            super(context);
            infater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A fresh row is inflated and given a holder stored in its tag. Recycled rows reuse
            // that holder, which skips repeated lookups.
            if (view == null) {
                // 加载Item的布局文件
                view = infater.inflate(R.layout.view_seach_input_item, null);

                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                // 取出存储的ViewHolder
                viewHolder = (ViewHolder) view.getTag();
            }
            // The cast relies on the adapter's list holding strings, as setDatas supplies them.
            viewHolder.textView.setText((CharSequence) getDatas().get(i));
            return view;
        }

        class ViewHolder {
            @BindView(R.id.textView)
            TextView textView;

            /**
             * Fills textView from the row, and throws if the row layout lacks that id.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
