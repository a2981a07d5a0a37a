// Stand-in for CommonPullToRefresh (com.chanven.lib.cptr): pull-to-refresh and load-more over a SwipeRefreshLayout holding a RecyclerView.
package com.chanven.lib.cptr.loadmore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;

public class SwipeRefreshHelper {

    public interface OnSwipeRefreshListener {
        void onfresh();
    }

    private final SwipeRefreshLayout layout;
    private OnSwipeRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable, autoLoadMore = true, loading, noMore;
    private TextView footer;

    public SwipeRefreshHelper(SwipeRefreshLayout layout) {
        this.layout = layout;
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onfresh();
                }
            }
        });
        RecyclerView rv = findRecyclerView(layout);
        if (rv != null) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && isAtBottom(recyclerView)) {
                        tryLoadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView rv = findRecyclerView(group.getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    private static boolean isAtBottom(RecyclerView rv) {
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        int last = -1;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        return lm != null && last >= lm.getItemCount() - 1;
    }

    private void tryLoadMore() {
        if (loadMoreEnable && autoLoadMore && !loading && !noMore && !layout.isRefreshing() && loadMoreListener != null) {
            loading = true;
            updateFooter();
            loadMoreListener.loadMore();
        }
    }

    private void updateFooter() {
        RecyclerView rv = findRecyclerView(layout);
        if (rv == null || !(rv.getAdapter() instanceof RecyclerAdapterWithHF)) {
            return;
        }
        if (footer == null) {
            footer = new TextView(layout.getContext());
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * layout.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean auto = autoLoadMore;
                    autoLoadMore = true;
                    tryLoadMore();
                    autoLoadMore = auto;
                }
            });
        }
        footer.setText(noMore ? "没有更多了" : loading ? "加载中..." : "点击加载更多");
        ((RecyclerAdapterWithHF) rv.getAdapter()).setFooter(loadMoreEnable || noMore ? footer : null);
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        if (enable) {
            noMore = false;
        }
        updateFooter();
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMore = enable;
    }

    public void autoRefresh() {
        layout.setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onfresh();
        }
    }

    public void refreshComplete() {
        layout.setRefreshing(false);
    }

    public void loadMoreComplete(boolean hasMore) {
        loading = false;
        noMore = !hasMore;
        updateFooter();
    }

    public void setNoMoreData() {
        noMore = true;
        loading = false;
        updateFooter();
    }
}
