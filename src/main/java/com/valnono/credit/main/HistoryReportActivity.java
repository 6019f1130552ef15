/*
 * Lists the user's past reports with pull-to-refresh and load-more paging. init wires the refresh
 * layout and adapter, then asks HistoryPresent for page 1. Results return through the HistoryView
 * callbacks, which fill or extend the adapter and advance the page counter. The refresh listener
 * and the callbacks share the page field, and its value decides whether a result replaces the list
 * or is appended to it.
 */
package com.valnono.credit.main;

import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.valnono.credit.R;
import com.valnono.credit.base.app.AppConstant;
import com.valnono.credit.base.ui.ToolbarActivity;
import com.valnono.credit.response.main.HistoryReportResponseData;
import com.valnono.swiperrefresh.superswiperefreshlayout.SuperSwipeRefreshLayout;

public class HistoryReportActivity extends ToolbarActivity<HistoryPresent> implements HistoryView {
    /**
     * Next page to request; while it is 1, a successful result replaces the whole list instead of
     * appending.
     */
    private int page = 1;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.ssrl)
    SuperSwipeRefreshLayout ssrl;
    private HistoryReportAdapter adapter;

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.color.white));
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.history_report_title);
        super.init();
        ssrl.setColorSchemeColors(AppConstant.colors);
        ssrl.setOnRefreshListener(new SuperSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets to page 1 so the response replaces the list. loadMore reuses the
                // current page, which success has already moved past the last loaded one.
                page = 1;
                mPresenter.histotyReportList(page);
            }

            @Override
            public void loadMore() {
                mPresenter.histotyReportList(page);
            }
        });

        recycleview.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HistoryReportAdapter(mContext);
        recycleview.setAdapter(adapter);
        mPresenter.histotyReportList(page);
    }

    @Override
    protected HistoryPresent createPresenter() {
        return new HistoryPresent();
    }

    @Override
    public void success(HistoryReportResponseData data) {
        // On the last page only pull-down stays enabled, so no further load-more can be triggered.
        if (data.lastPage) {
            ssrl.setDirection(SuperSwipeRefreshLayout.Direction.TOP);
        } else {
            ssrl.setDirection(SuperSwipeRefreshLayout.Direction.BOTH);
        }
        if (ssrl.isRefreshing()) {
            ssrl.setRefreshing(false);
        }
        // Example: page 1 returns 10 items, they replace the list and page becomes 2. A load-more
        // then requests page 2, and its items are appended.
        if (page == 1) {
            adapter.setData(data.list);
        } else {
            adapter.addData(data.list);
        }
        // An empty list leaves page unchanged, so the next load-more asks for the same page again.
        if (data.list.size() != 0) {
            page++;
        }
    }

    @Override
    public void error() {
        if (ssrl.isRefreshing()) {
            ssrl.setRefreshing(false);
        }
        // A server error on the first page switches the adapter to its empty row; on later pages
        // the rows already shown stay.
        if (page == 1) {
            adapter.setData(null);
        }
    }

    @Override
    public void neterror() {
        // Going back to page 1 means the next successful response replaces the error row instead
        // of appending to it.
        page = 1;
        adapter.setNetError();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_history_report;
    }
}
