/*
 * Carries eight text snippets: titles and descriptions for the fail, tips, empty, not-supported
 * and elve cases. Gson reads and writes them through the SerializedName keys, and plain getters
 * and setters sit over the private fields. Nothing here validates or defaults the values, so any
 * key missing from the JSON leaves its field null.
 */
package com.mi.global.shop.newmodel.santa;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SantaErrorTipsResult {
    /**
     * Expose matters only when the Gson instance excludes unexposed fields. Every field here
     * carries it, so all eight take part in both reading and writing.
     */
    @Expose
    @SerializedName("s_elve_desc")
    private String sElveDesc;
    @Expose
    @SerializedName("s_empty_desc")
    private String sEmptyDeac;
    /**
     * s_fail_deac and s_fail_desc are separate JSON keys backed by separate fields, sFailDeac and
     * sFailDesc, so each field is filled only by its own key.
     */
    @Expose
    @SerializedName("s_fail_deac")
    private String sFailDeac;
    @Expose
    @SerializedName("s_fail_desc")
    private String sFailDesc;
    @Expose
    @SerializedName("s_fail_title")
    private String sFailTitle;
    @Expose
    @SerializedName("s_notsupport_desc")
    private String sNotSupportDesc;
    @Expose
    @SerializedName("s_tips_desc")
    private String sTipsDesc;
    @Expose
    @SerializedName("s_tips_title")
    private String sTipsTitle;

    /**
     * Accessor names follow the field names as written. Callers use getsNotSupportDesc and
     * getsEmptyDeac with a lowercase s, but getSFailTitle and the others with an uppercase S.
     */
    public String getsNotSupportDesc() {
        return this.sNotSupportDesc;
    }

    public void setsNotSupportDesc(String sNotSupportDesc) {
        this.sNotSupportDesc = sNotSupportDesc;
    }

    public String getsEmptyDeac() {
        return this.sEmptyDeac;
    }

    public void setsEmptyDeac(String sEmptyDeac) {
        this.sEmptyDeac = sEmptyDeac;
    }

    public String getSFailTitle() {
        return this.sFailTitle;
    }

    public void setSFailTitle(String sFailTitle) {
        this.sFailTitle = sFailTitle;
    }

    public String getSFailDesc() {
        return this.sFailDesc;
    }

    public void setSFailDesc(String sFailDesc) {
        this.sFailDesc = sFailDesc;
    }

    public String getSTipsTitle() {
        return this.sTipsTitle;
    }

    public void setSTipsTitle(String sTipsTitle) {
        this.sTipsTitle = sTipsTitle;
    }

    public String getSTipsDesc() {
        return this.sTipsDesc;
    }

    public void setSTipsDesc(String sTipsDesc) {
        this.sTipsDesc = sTipsDesc;
    }

    public String getSElveDesc() {
        return this.sElveDesc;
    }

    public void setSElveDesc(String sElveDesc) {
        this.sElveDesc = sElveDesc;
    }

    public String getSFailDeac() {
        return this.sFailDeac;
    }

    public void setSFailDeac(String sFailDeac) {
        this.sFailDeac = sFailDeac;
    }
}
