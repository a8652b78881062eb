/*
 * Shows the stored practice history as a vertical list and opens a detail screen for a tapped
 * entry. onCreate reloads HistoryManager from preferences and hands its live record list to
 * HistoryListAdapter, registering this activity as the adapter's click listener. The position the
 * adapter reports is looked up in that same list, so the list and the rows must stay in step.
 */
package net.branoza.mobile.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;

public class HistoryActivity extends BaseActivity implements HistoryListAdapter.OnRecyclerViewListener
{
    private static final String TAG = "HistoryActivity";

    private RecyclerView mHistoryListView;
    private HistoryListAdapter mHistoryListAdapter;
    private List<HistoryRecord> mHistoryRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mHistoryListView = (RecyclerView) findViewById(R.id.history_recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mHistoryListView.setHasFixedSize(true);
        mHistoryListView.setLayoutManager(layoutManager);

        // The constructor inside the first getInstance call already loads once; this call refills
        // the shared list from preferences again just before it is shown.
        HistoryManager.getInstance(getApplicationContext()).loadFromDisk();
        mHistoryRecordList = HistoryManager.getInstance(getApplicationContext()).getHistoryRecordList();
        // The adapter keeps this same list object rather than a copy, so the manager and the rows
        // read the same records.
        mHistoryListAdapter = new HistoryListAdapter(mHistoryRecordList);
        mHistoryListAdapter.setOnRecyclerViewListener(this);
        mHistoryListView.setAdapter(mHistoryListAdapter);
        // Tells the freshly attached adapter to draw every row from the list loaded above.
        mHistoryListAdapter.notifyDataSetChanged();

        mTitleViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_history;
    }

    @Override
    protected String getTitleText()
    {
        return "最近练习";
    }

    @Override
    protected void initData()
    {

    }

    @Override
    public void onItemClick(int position)
    {
        Log.d(TAG, "[onItemClick] "+position);
        Intent intent = new Intent(this, ScoreDetailActivity.class);
        // The holder's last bound position indexes mHistoryRecordList, and that record's id goes
        // to the detail screen as the tid extra.
        intent.putExtra("tid",mHistoryRecordList.get(position).id);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(int position)
    {
        // Returning false leaves long presses unconsumed, so they do nothing here.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean status;
        // The toolbar's home arrow behaves like the back key; every other item falls through to
        // the base class.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            status = true;
        }
        else
        {
            status = super.onOptionsItemSelected(item);
        }
        return status;
    }
}
