/*
 * Holds one news item: Gson fills category and tip from the JSON fields of those names, and the
 * getters return them unchanged.
 */
package com.jalredex.jalredex.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class News {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("tip")
    @Expose
    private String tip;

    public String getCategory() {
        return category;
    }

    public String getTip() {
        return tip;
    }

}
