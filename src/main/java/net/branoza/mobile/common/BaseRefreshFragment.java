/*
 * Fragment base for a paged list: it shows a RecyclerView inside a pull-to-refresh layout, fetches
 * pages through the subclass's netLoadDate and feeds each response to the adapter. BaseFragment's
 * hooks drive setup: initViewData builds the header, layout manager and adapter, and
 * setViewListener attaches the pull and scroll triggers. loadData then either requests the first
 * page or shows the offline list. Pull, scroll and loadData all go through netWorkData, which
 * shares mPageIndex, isLoadMore, isLoading and need_more with the subscriber it creates.
 */
package net.branoza.mobile.common;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

/**
 * API: 下拉刷新和上拉加载
 *
 * API: 管理RecyclerView
 * <p>
 * K 接口返回对象
 * T 列表项
 *
 */
public abstract class BaseRefreshFragment<K, T> extends BaseFragment {

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;

    @BindView(R.id.titleParentView)
    FrameLayout titleParentView;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Checked together with keyWord in netWorkData: when both are blank no request is made.
     */
    protected String type;
    private BaseRecyclerViewAdapter<K, T> adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Keyword passed to every pull and scroll request; it is empty by default, so a request needs
     * either this or type to be non-blank.
     */
    private String keyWord = "";
    private K k;

    /**
     * When false, netWorkData starts no request and no subscriber, whatever triggered it;
     * setLoadData changes it.
     */
    private boolean isLoadData = true;

    /**
     * 1-based number of the page the next request asks for; onNext adds 1 after each response, and
     * a pull resets it to 1.
     */
    protected int mPageIndex = 1;
    /**
     * Handed to adapter.setData: a scroll-triggered load sets it true, and a pull sets it false.
     */
    private boolean isLoadMore = false;
    /**
     * Set from canLoadMore on each non-null response; while it is false the scroll listener starts
     * no load, and only a later response can turn it back on.
     */
    private boolean need_more = true;
    /**
     * Set before a request and cleared in onNext or onError, or when page 1 is asked for again, so
     * repeated scroll events start at most one request.
     */
    private boolean isLoading = false;
    /**
     * The subscriber of the last request, which a new page 1 request unsubscribes while it is
     * pending.
     */
    private Subscriber<K> subscriber;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_refresh;
    }

    @Override
    protected void initViewData() {
        // initData runs first, so subclasses can set type or other state before the header, layout
        // manager and adapter are built.
        initData();
        View titleView = getHeadView();
        if (titleView != null) {
            titleParentView.removeAllViews();
            titleParentView.addView(titleView);
        }

        // Kept in a field because the scroll listener checks its type; only a LinearLayoutManager
        // or a subclass of it, such as GridLayoutManager, triggers loading on scroll.
        layoutManager = getLayoutManager();
        rvContent.setLayoutManager(layoutManager);
        if (getItemDecoration() != null) {
            rvContent.addItemDecoration(getItemDecoration());
        }

        adapter = createAdapter();
        rvContent.setAdapter(adapter);
    }

    protected void initData() {

    }

    @Override
    protected void setViewListener() {
        // Lists without network get pull-to-refresh disabled and no scroll listener, so gestures
        // never start a request.
        if (!isNeedNet()) {
            srlContent.setEnabled(false);
        } else {
            srlContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    srlContent.setRefreshing(true);
                    // A pull always restarts at page 1 as a refresh; because mPageIndex is now 1,
                    // netWorkData cancels any request still pending.
                    mPageIndex = 1;
                    isLoadMore = false;
                    netWorkData(keyWord);
                }
            });

            rvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 只处理线性布局
                    if (layoutManager instanceof LinearLayoutManager) {
                        // Example: with 20 items, a load starts once the last fully visible
                        // position reaches 17, since 17 + 3 >= 20.
                        final int visibleCount = 3;
                        LinearLayoutManager tempLayoutManaget = (LinearLayoutManager) layoutManager;
                        // 最后一个完全可见子项接近列表末尾时加载更多
                        boolean isBottom = tempLayoutManaget.findLastCompletelyVisibleItemPosition() + visibleCount >= tempLayoutManaget.getItemCount();
                        // This fires on every scroll event near the end. The isLoading check
                        // stops duplicate requests and keeps a pending refresh from appending.
                        if (isBottom && need_more && !isLoading) {
                            isLoadMore = true;
                            netWorkData(keyWord);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void loadData() {
        if (isNeedNet()) {
            netWorkData(keyWord);
        } else {
            // Offline path: getNoNetList returns null unless overridden, and that value goes to
            // the adapter as is.
            adapter.setData(getNoNetList(), false);
        }
    }

    /**
     * 设置无网状态数据
     *
     * @return List<T>
     */
    protected List<T> getNoNetList() {
        return null;
    }

    protected boolean isNeedNet() {
        return true;
    }

    public void netWorkData(String keyWord) {

        // A blank type and a blank keyword leave nothing to query, so the spinner is stopped and
        // neither a progress dialog nor a request starts.
        if (StringUtil.isBlank(type) && StringUtil.isBlank(keyWord)) {
            srlContent.setRefreshing(false);
            return;
        }
        if (isLoadData) {
            // During a pull the spinner already shows progress, so the blocking dialog is shown
            // only for other loads.
            if (!srlContent.isRefreshing()) {
                Utils.showEmptyProgress(getActivity());
            }
            // Page 1 asked for again (a pull or a new search) replaces a load still pending.
            if (isLoading && mPageIndex == 1) {
                subscriber.unsubscribe();
                isLoading = false;
            }
            // At most one request is pending; the new subscriber replaces the stored one so that a
            // later page 1 request can cancel it.
            if (!isLoading) {
                subscriber = new Subscriber<K>() {

                    @Override
                    public void onCompleted() {
                        // Stops both progress indicators when the source finishes.
                        Utils.dismissProgress();
                        srlContent.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error leaves mPageIndex unchanged, so the next pull or scroll asks
                        // for the same page again.
                        isLoading = false;
                        srlContent.setRefreshing(false);
                        Utils.dismissProgress();
                        //需判断fragment是否已销毁，否则报错
                        if (getActivity() != null && e != null) {
                            Utils.toast(getActivity(), e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(K k) {
                        isLoading = false;
                        // Advances on every onNext, before the null check: after page 1 arrives
                        // the counter is 2, the number the next scroll load sends.
                        mPageIndex += 1;
                        if (null != k) {
                            // A null response skips this block, so need_more and the adapter keep
                            // their previous state.
                            need_more = canLoadMore(k);
                            BaseRefreshFragment.this.k = k;
                            List<T> list = convert2List(k);
                            // A null list from convert2List leaves the adapter's items unchanged.
                            if (null != list) {
                                if (adapter == null) {
                                    adapter = createAdapter();
                                }
                                if (adapter != null) {
                                    adapter.setData(list, isLoadMore);
                                }
                            }
                        }
                    }
                };
                // Set before the call, so a source that emits synchronously inside netLoadDate
                // still ends with isLoading cleared by onNext.
                isLoading = true;
                // The page goes out as a string, for example "1" on the first request.
                netLoadDate(String.valueOf(mPageIndex), subscriber, keyWord);
            }
        }
    }

    /**
     * 判断是否加载更多
     */
    protected abstract boolean canLoadMore(K k);

    /**
     * 获取数据
     *
     * @param pageIndex
     */
    protected abstract void netLoadDate(String pageIndex, Subscriber<K> subscriber, String keyWord);

    /**
     * 获取适配器
     */
    protected abstract BaseRecyclerViewAdapter<K, T> createAdapter();

    /**
     * 将Base对象转换List<T>对象
     *
     * @param k
     */
    protected abstract List<T> convert2List(K k);

    /**
     * 获取头部view
     */
    protected abstract View getHeadView();

    /**
     * Default vertical linear list; returning a manager that is not a LinearLayoutManager turns
     * off scroll-triggered loading.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Returning null adds no decoration.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public List<T> getCurrentList() {
        // Returns the adapter's own list from getmDatas, or null before any adapter exists.
        return adapter != null ? adapter.getmDatas() : null;
    }

    public void clearList() {
        // Closes the soft keyboard, then empties the adapter if one exists.
        Utils.closeSoftKeyboard(getActivity());
        if (null != adapter) adapter.clearList();
    }

    /**
     * 初始化时是否加载数据
     *
     * @param isLoadData
     */
    public void setLoadData(boolean isLoadData) {
        this.isLoadData = isLoadData;
    }

    public void setAdapter(BaseRecyclerViewAdapter<K, T> adapter) {
        // Replaces both the stored adapter and the one shown, so later responses go to this
        // adapter.
        this.adapter = adapter;
        rvContent.setAdapter(adapter);
    }

    public void updateList(List tList) {
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (adapter != null) {
            // Passes the list with the flag false, the same value a pull refresh uses.
            adapter.setData(tList, false);
        }
    }

    /**
     * Creates the adapter if needed and empties it; the RecyclerView is not given a new adapter
     * here.
     */
    protected void update() {
        if (adapter == null) {
            adapter = createAdapter();
        }
        if (adapter != null) {
            adapter.clearList();
        }
    }

    public void setPageIndex(int pageIndex) {
        // Sets the page the next request sends; for example setPageIndex(1) before netWorkData
        // makes a pending request get cancelled and the list start over.
        this.mPageIndex = pageIndex;
    }
}
