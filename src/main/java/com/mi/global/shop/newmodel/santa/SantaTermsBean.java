package com.mi.global.shop.newmodel.santa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One section of the Santa campaign terms: a title and its paragraphs.
 */
public class SantaTermsBean {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("desc")
    private List<String> desc;

    public String getTitle() {
        return this.title;
    }

    public List<String> getDesc() {
        return this.desc;
    }
}
