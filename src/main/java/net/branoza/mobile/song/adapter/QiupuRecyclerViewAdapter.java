/*
 * Feeds a RecyclerView one list in which all related tabs come first and all qiupu cards follow.
 * getItemViewType picks the row kind from the tab count alone, onCreateViewHolder inflates the
 * matching layout and onBindViewHolder passes each holder an index into its own list. Both inner
 * holders read mTabs and mQiupus directly, and update replaces their contents and then notifies
 * the view. The context saved while holders are created is the one the tab click listener uses to
 * open ScoreDetailActivity.
 */
package net.branoza.mobile.song.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.song.domain.QiupuItem;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.Constants;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.domain.RelativeTab;

public class QiupuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_TAB = 0;
    private static final int VIEW_TYPE_QIUPU = 1;

    /**
     * Starts empty so the no-argument constructor gives zero rows, and update refills these lists
     * in place.
     */
    private List<RelativeTab> mTabs = new ArrayList<>();
    private List<QiupuItem> mQiupus = new ArrayList<>();

    private Context mContext;

    public QiupuRecyclerViewAdapter() {

    }

    /**
     * Keeps the given lists themselves, and update later calls clear and addAll on them, so they
     * must support both calls.
     */
    public QiupuRecyclerViewAdapter(List<RelativeTab> tabs,List<QiupuItem> qiupus){
        mTabs = tabs;
        mQiupus = qiupus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Saved on every holder creation; the tab click listener reads it when it opens the detail
        // screen.
        mContext = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        View rootView = null;
        // getItemViewType only returns these two values, so one of the cases always runs.
        switch (viewType) {
            case VIEW_TYPE_TAB:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.recyler_view_discuss_tag_item, parent, false);
                viewHolder = new TabViewHolder(rootView);
                break;
            case VIEW_TYPE_QIUPU:
                rootView = LayoutInflater.from(mContext).inflate(R.layout.listitem_qiupu_card, parent, false);
                viewHolder = new QiupuViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 3 tabs, position 4 is a qiupu row and binds qiupu index 1.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TAB:
                ((TabViewHolder) holder).update(position);
                break;
            case VIEW_TYPE_QIUPU:
                // qiupu items follow the tabs in the list
                ((QiupuViewHolder) holder).update(position - mTabs.size());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Tabs occupy positions 0 to size minus 1; for example, with 2 tabs, positions 0 and 1 are
        // tabs and 2 onward are qiupu cards.
        if (position < mTabs.size()) {
            return VIEW_TYPE_TAB;
        } else{
            return VIEW_TYPE_QIUPU;
        }
    }

    @Override
    public int getItemCount() {
        // A list that is null adds nothing to the count instead of throwing.
        int count= 0;
        if(mTabs != null){
            count += mTabs.size();
        }
        if(mQiupus != null){
            count += mQiupus.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base adapter, so no stable ids are supplied.
        return super.getItemId(position);
    }

    /**
     * Clears both lists before copying, so a null argument leaves that section empty;
     * notifyDataSetChanged then rebinds every row.
     */
    public void update(List<RelativeTab> tabs,List<QiupuItem> qiupus){
            mTabs.clear();
            mQiupus.clear();
            if(tabs != null){
                mTabs.addAll(tabs);
            }
            if(qiupus != null){

                mQiupus.addAll(qiupus);
            }
            notifyDataSetChanged();
    }

    /**
     * Looks up its views with findViewById once, in the constructor, and reuses them on every
     * bind.
     */
    public class TabViewHolder extends RecyclerView.ViewHolder{
        TextView tabIcon;
        TextView tabSubject;
        TextView tabType;
        TextView tabAuthor;
        TextView tabTime;

        View titleContainer;
        View tabBottomDivider;

        View itemView;

        public TabViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleContainer = itemView.findViewById(R.id.tag_title_container);
            tabIcon = (TextView)itemView.findViewById(R.id.tab_icon);
            tabSubject = (TextView)itemView.findViewById(R.id.tab_subject);
            tabType = (TextView)itemView.findViewById(R.id.tab_type);
            tabAuthor = (TextView)itemView.findViewById(R.id.tab_author);
            tabTime = (TextView)itemView.findViewById(R.id.tab_time);
            tabBottomDivider = itemView.findViewById(R.id.tag_bottom_divider);
        }

        /**
         * The adapter position equals the tab index here because tabs fill the first positions.
         */
        public void update(final int position){
            // Both views are hidden first because a recycled holder may still show them from an
            // earlier position.
            titleContainer.setVisibility(View.GONE);
            tabBottomDivider.setVisibility(View.GONE);
            if(position == 0){
                titleContainer.setVisibility(View.VISIBLE);
            }
            // Only the last tab shows the bottom divider; with 3 tabs that is position 2.
            if(position == mTabs.size() - 1){
                tabBottomDivider.setVisibility(View.VISIBLE);
            }
            if(mTabs.size() > 0){
                RelativeTab tab = mTabs.get(position);
                if(tab != null){
                    final String tid = tab.tid;
                    final String subject = tab.subject;
                    if(subject != null){
                        tabSubject.setText(subject);
                    }

                    List<String> tags = tab.tags;
                    if(tags != null && tags.size() > 0){
                        String tag = Utils.getTag(tags);
                        tabType.setText(tag);
                    }

                    String author = tab.author;
                    if(author != null){
                        tabAuthor.setText(author);
                    }

                    String dateline = tab.dateline;
                    if(dateline != null){
                        tabTime.setText(dateline);
                    }

                    String typeid = tab.typeid;
                    if(typeid != null){
                        tabIcon.setText(Constants.getTypeString(tab.typeid));
                        // mutate lets this row's background color change without changing other
                        // views that share the same drawable; the background must be a
                        // GradientDrawable for the cast.
                        GradientDrawable gradientDrawable = (GradientDrawable) tabIcon.getBackground().mutate();
                        gradientDrawable.setColor(Color.parseColor(Constants.getTypeColor(typeid)));
                    }
                    // A new listener is set on each bind, so a recycled row opens the tab it
                    // currently shows, using the tid and subject captured here.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScoreDetailActivity.start(mContext,tid,subject);
                        }
                    });
                }
            }


        }
    }
    /**
     * Its fields are filled by ButterKnife.bind through the view binder for this class and cleared
     * by that binder's unbinder.
     */
    public class QiupuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qiupu_author)
        TextView qiupuAuthor;
        @BindView(R.id.qiupu_dateline)
        TextView qiupuDateline;
        @BindView(R.id.qiupu_state)
        TextView qiupuState;
        @BindView(R.id.qiupu_creditlabel)
        TextView qiupuCreditlabel;
        @BindView(R.id.qiupu_creditnum)
        TextView qiupuCreditnum;
        @BindView(R.id.qiupu_message)
        TextView qiupuMessage;
        @BindView(R.id.qiupu_header)
        ImageView heander;
        @BindView(R.id.tag_title_container)
        LinearLayout title;

        public QiupuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position is already relative to mQiupus, so index 0 is the first card after the
         * tabs.
         */
        public void update(int position) {
            QiupuItem qiupu = mQiupus.get(position);
            // Only the first card shows the section header; a recycled holder gets it back.
            if(position != 0){
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }
            if(qiupu != null) {
                 qiupuMessage.setText(qiupu.message);
                 qiupuAuthor.setText(qiupu.username);
                 // dateline must be non-null here. "&nbsp;" entities are removed, e.g.
                 // "3&nbsp;days" becomes "3days".
                 String time= qiupu.dateline.replaceAll("&nbsp;", "");
                 qiupuDateline.setText(time);
                 // Appending an empty string turns the int into text; setText with an int argument
                 // would treat it as a resource id.
                 qiupuCreditnum.setText(qiupu.credit + "");
            }
        }
    }
}
