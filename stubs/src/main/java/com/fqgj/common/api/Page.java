// Stand-in for the maker's common API library: the paging request and result that list queries
// share. A mapped statement reads startIndex and pageSize to cut the page out of the rows.
package com.fqgj.common.api;

import java.io.Serializable;

public class Page implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 1-based. */
    private Integer currentPage = 1;
    private Integer pageSize = 10;
    private Integer totalCount;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /** Offset of the first row of this page; pages before the first count as the first. */
    public int getStartIndex() {
        int page = currentPage == null || currentPage < 1 ? 1 : currentPage;
        int size = pageSize == null || pageSize < 0 ? 0 : pageSize;
        return (page - 1) * size;
    }
}
