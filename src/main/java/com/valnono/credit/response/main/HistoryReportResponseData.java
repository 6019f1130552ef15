/*
 * One page of HistoryReportList entries with paging counters that default to 1.
 */
package com.valnono.credit.response.main;

import java.util.List;

public class HistoryReportResponseData {
    public int pageNumber = 1;
    public int pageSize = 1;
    public int totalPage = 1;
    public List<HistoryReportList> list;
    public Boolean lastPage = false;
}
