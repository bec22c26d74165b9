package com.jalredex.jalredex.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A numeric cat_id such as 7 is read as the text "7", and the tests rely on that.
 */
public class Categories {

    /**
     * Kept as text: the list rows show it with TextView.setText.
     */
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("cat_name")
    @Expose
    private String catName;

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

}
