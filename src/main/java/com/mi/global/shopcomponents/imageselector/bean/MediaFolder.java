package com.mi.global.shopcomponents.imageselector.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One folder of the media picker: its bucket id (negative for the merged "all" folders), name,
 * cover path and the media files in it.
 */
public class MediaFolder implements Serializable {
    private Integer folderId;
    private String folderName;
    private String folderCover;
    private ArrayList<MediaFile> mediaFileList;

    public MediaFolder(Integer folderId, String folderName, String folderCover, ArrayList<MediaFile> mediaFileList) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.folderCover = folderCover;
        this.mediaFileList = mediaFileList;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderCover() {
        return folderCover;
    }

    public ArrayList<MediaFile> getMediaFileList() {
        return mediaFileList;
    }

    public void setMediaFileList(ArrayList<MediaFile> mediaFileList) {
        this.mediaFileList = mediaFileList;
    }
}
