/*
 * Serializable record of one media item: its path, MIME type, duration, date token, and folder id
 * and name, read and written through plain getters and setters. folderId is a boxed Integer, so it
 * stays null until set, while the primitive long fields default to 0.
 */
package com.mi.global.shopcomponents.imageselector.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java serialization, for example into a
 * Bundle.
 */
public class MediaFile implements Serializable {
    private long dateToken;
    private String mime;
    private long duration;
    private String path;
    private Integer folderId;
    private String folderName;

    public long getDateToken() {
        return dateToken;
    }

    public long getDuration() {
        return duration;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getMime() {
        return mime;
    }

    public String getPath() {
        return path;
    }

    public void setDateToken(long dateToken) {
        this.dateToken = dateToken;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
