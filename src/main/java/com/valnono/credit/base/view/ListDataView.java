package com.valnono.credit.base.view;

import java.util.List;

/**
 * Describe: <列表请求视图接口><br>
 */
public interface ListDataView<T> extends ShowErrorView {
    /**
     * 刷新数据
     *
     * @param data
     * @param hasMore
     */
    void refresh(List<T> data, boolean hasMore);

    /**
     * 加载更多
     *
     * @param data
     * @param hasMore
     */
    void loadMore(List<T> data, boolean hasMore);

    /**
     * 清理数据
     */
    void clearLoad();

}
