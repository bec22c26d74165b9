package com.jalredex.jalredex.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A numeric catid such as 5 is read as "5", and a missing key leaves null.
 */
public class TipsResponse {

    /**
     * Kept as text: the tip rows show it with TextView.setText.
     */
    @SerializedName("catid")
    @Expose
    private String catid;
    @SerializedName("postcontent")
    @Expose
    private String postcontent;

    public String getCatid() {
        return catid;
    }

    public String getPostcontent() {
        return postcontent;
    }

}
