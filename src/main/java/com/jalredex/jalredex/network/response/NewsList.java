/*
 * Holds one page of the news feed as Gson fills it from the JSON body: paging metadata such as
 * page numbers and page URLs, next to the list of News items in data. Every field uses a boxed or
 * reference type, so a key missing from the response leaves that field null.
 */
package com.jalredex.jalredex.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsList {

    /**
     * SerializedName maps each field to its JSON key. Expose only takes effect when Gson is built
     * to skip fields that lack the annotation.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Kept as a String while the page counts are Integer, so a caller that needs a number must
     * parse it.
     */
    @SerializedName("meta_total_results")
    @Expose
    private String metaTotalResults;
    @SerializedName("meta_total_page")
    @Expose
    private Integer metaTotalPage;
    @SerializedName("current_page_number")
    @Expose
    private String currentPageNumber;
    @SerializedName("prev_page_number")
    @Expose
    private Integer prevPageNumber;
    @SerializedName("next_page_number")
    @Expose
    private Integer nextPageNumber;
    @SerializedName("last_page_number")
    @Expose
    private Integer lastPageNumber;
    @SerializedName("current_page_url")
    @Expose
    private String currentPageUrl;
    @SerializedName("prev_page_url")
    @Expose
    private String prevPageUrl;
    @SerializedName("next_page_url")
    @Expose
    private String nextPageUrl;
    @SerializedName("last_page_url")
    @Expose
    private String lastPageUrl;
    /**
     * Starts null, and Gson replaces it with a list only when the data key is present with a
     * non-null value.
     */
    @SerializedName("data")
    @Expose
    private List<News> data = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMetaTotalResults() {
        return metaTotalResults;
    }

    public void setMetaTotalResults(String metaTotalResults) {
        this.metaTotalResults = metaTotalResults;
    }

    public Integer getMetaTotalPage() {
        return metaTotalPage;
    }

    public void setMetaTotalPage(Integer metaTotalPage) {
        this.metaTotalPage = metaTotalPage;
    }

    public String getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(String currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public Integer getPrevPageNumber() {
        return prevPageNumber;
    }

    public void setPrevPageNumber(Integer prevPageNumber) {
        this.prevPageNumber = prevPageNumber;
    }

    public Integer getNextPageNumber() {
        return nextPageNumber;
    }

    public void setNextPageNumber(Integer nextPageNumber) {
        this.nextPageNumber = nextPageNumber;
    }

    public Integer getLastPageNumber() {
        return lastPageNumber;
    }

    public void setLastPageNumber(Integer lastPageNumber) {
        this.lastPageNumber = lastPageNumber;
    }

    public String getCurrentPageUrl() {
        return currentPageUrl;
    }

    public void setCurrentPageUrl(String currentPageUrl) {
        this.currentPageUrl = currentPageUrl;
    }

    public String getPrevPageUrl() {
        return prevPageUrl;
    }

    public void setPrevPageUrl(String prevPageUrl) {
        this.prevPageUrl = prevPageUrl;
    }

    public String getNextPageUrl() {
        return nextPageUrl;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public String getLastPageUrl() {
        return lastPageUrl;
    }

    public void setLastPageUrl(String lastPageUrl) {
        this.lastPageUrl = lastPageUrl;
    }

    /**
     * May return null, as may every boxed getter here, so check before iterating or unboxing to
     * avoid a NullPointerException.
     */
    public List<News> getData() {
        return data;
    }

    public void setData(List<News> data) {
        this.data = data;
    }

}
