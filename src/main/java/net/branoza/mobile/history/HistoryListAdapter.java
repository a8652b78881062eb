/*
 * Adapts a list of HistoryRecord into RecyclerView rows showing title, artist, formatted time and
 * a colored type label, and forwards row taps to a listener. The adapter reads the list it is
 * given by reference, so later changes to that list show up after a notify call. Each holder
 * records the position it was last bound to and reports that position on click or long click. The
 * listener is set through setOnRecyclerViewListener and may be absent.
 */
package net.branoza.mobile.history;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.util.Constants;
import net.branoza.mobile.util.StringUtil;

public class HistoryListAdapter extends RecyclerView.Adapter
{
    private static final String TAG = "HistoryListAdapter";

    private List<HistoryRecord> mDatas = new ArrayList<>();
    private OnRecyclerViewListener onRecyclerViewListener;

    public HistoryListAdapter(List<HistoryRecord> datas)
    {
        this.mDatas = datas;
    }

    @Override
    public HistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with a null parent drops the layout's own root parameters, so full-width,
        // wrap-height params are set explicitly below.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        return new HistoryListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        HistoryListViewHolder h = (HistoryListViewHolder) holder;
        //获取该位置的数据
        HistoryRecord data = mDatas.get(position);
        // Stored on the holder so the click handlers can report which row was tapped.
        h.position = position;
        h.bindData(data);
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    public class HistoryListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        @BindView(R.id.authView_gtp)
        public TextView artist;
        public int position;
        @BindView(R.id.timeView_gtp)
        public TextView time;
        @BindView(R.id.nameView_gtp)
        public TextView title;
        @BindView(R.id.iconImageView_gtp)
        public TextView type;

        public HistoryListViewHolder(View view)
        {
            super(view);
            // Fills the @BindView fields from the row view; they stay null until this call.
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        public void bindData(HistoryRecord record)
        {
            title.setText(record.title);
            artist.setText(record.artist);
            // The raw time text is handed to StringUtil with a null second argument to produce the
            // displayed date.
            time.setText(StringUtil.timeStamp2Date(record.time, null));
            // The label shows the type name; its background must be a GradientDrawable and is
            // mutated before recoloring so other views sharing that drawable keep their color, and
            // Color.parseColor throws IllegalArgumentException if the type's color text cannot be
            // parsed.
            type.setText(Constants.getTypeString(record.tabType));
            ((GradientDrawable)type.getBackground().mutate()).setColor(Color.parseColor(Constants.getTypeColor(record.tabType)));
        }


        @Override
        public void onClick(View v)
        {
            Log.d(TAG, "[onClick] "+position);
            // With no listener set, a tap is only logged.
            if (onRecyclerViewListener != null)
            {
                onRecyclerViewListener.onItemClick(position);
            }
        }

        @Override
        public boolean onLongClick(View v)
        {
            if (onRecyclerViewListener != null)
            {
                return onRecyclerViewListener.onItemLongClick(position);
            }
            // False when no listener is registered, so the long press is not consumed.
            return false;
        }
    }


    /**
     * Implemented by the host screen; both callbacks receive indexes into the adapter's list.
     */
    public interface OnRecyclerViewListener
    {
        void onItemClick(int position);
        boolean onItemLongClick(int position);
    }




    public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener)
    {
        this.onRecyclerViewListener = onRecyclerViewListener;
    }
}
