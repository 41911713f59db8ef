/*
 * Holds the display fields of one push message: a notify flag, a target URL, a title, a body and
 * an image Uri. It is built either all at once through the five-argument constructor or empty and
 * then filled by setters. Each getter and setter reads or writes one field directly, with no
 * checks.
 */
package com.mi.global.shopcomponents.model.push;

import android.net.Uri;

import java.io.Serializable;

public class FcmModel implements Serializable {
    private boolean notify;
    private String url;
    private String title;
    private String body;
    private Uri imageUrl;

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Uri imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Puts each string field and the image Uri inside single quotes, so a null value prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "FcmModel{" +
                "notify=" + notify +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }

    public FcmModel(boolean notify, String url, String title, String body, Uri imageUrl) {
        this.notify = notify;
        this.url = url;
        this.title = title;
        this.body = body;
        this.imageUrl = imageUrl;
    }

    /**
     * Leaves notify false and every reference field null until the setters run.
     */
    public FcmModel() {
    }

}
