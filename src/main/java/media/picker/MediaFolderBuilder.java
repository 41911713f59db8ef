/*
 * Groups MediaFile lists into MediaFolder albums. buildFoldersMerged puts images and videos,
 * sorted newest first by dateToken, into one combined folder keyed -1, adds an all-videos folder
 * keyed -2 when videos exist, then one folder per image bucket id; buildFolders and
 * buildFoldersFromSecond pass a single list as images or as videos. The returned order follows
 * HashMap key iteration rather than insertion order.
 */
package media.picker;

import android.content.Context;

import com.mi.global.shopcomponents.ShopResourceIds;
import com.mi.global.shopcomponents.imageselector.bean.MediaFile;
import com.mi.global.shopcomponents.imageselector.bean.MediaFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 媒体目录创建者
 */
public abstract class MediaFolderBuilder {

    public static List buildFolders(final Context context, ArrayList mediaFiles) {
        return buildFoldersMerged(context, mediaFiles, null);
    }

    public static List buildFoldersMerged(final Context context, ArrayList mediaImageList, ArrayList mediaVideoList) {
        Map<Integer, MediaFolder> folderMap = new HashMap<>();
        ArrayList<MediaFile> list = new ArrayList<>();
        if (mediaImageList != null) list.addAll(mediaImageList);
        if (mediaVideoList != null) list.addAll(mediaVideoList);
        // Sorts descending by dateToken; Collections.sort is stable, so equal times keep their
        // input order. Example: tokens 5, 9, 7 become 9, 7, 5.
        Collections.sort(list, new Comparator<MediaFile>() {
            @Override
            public int compare(MediaFile o1, MediaFile o2) {
                if (o1.getDateToken() > o2.getDateToken()) {
                    return -1;
                } else if (o1.getDateToken() < o2.getDateToken()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        // Empty input on both sides gives no combined folder, and the method returns an empty
        // list.
        if (!list.isEmpty()) {
            // 使用负数充当图片集合的key
            Integer allImgMediaFolderKey = -1;
            // When the video list is null or empty the combined folder gets the images-only label,
            // otherwise the mixed-media label.
            String allImgMediaFolderName = mediaVideoList == null || mediaVideoList.isEmpty() ? context.getString(ShopResourceIds.allImagesFolderName) : context.getString(ShopResourceIds.allMediaFolderName);
            String allImgMediaFolderFirstMediaPath = list.get(0).getPath();
            // The sorted merged list itself becomes the folder content, so the cover path is the
            // newest item overall.
            ArrayList<MediaFile> allImgMediaList = list;
            MediaFolder allImgMediaFolder = new MediaFolder(allImgMediaFolderKey, allImgMediaFolderName, allImgMediaFolderFirstMediaPath, allImgMediaList);
            folderMap.put(allImgMediaFolderKey, allImgMediaFolder);
        }

        if (mediaVideoList != null && !mediaVideoList.isEmpty()) {
            // 使用负数充当视频集合的key
            Integer allVideoMediaFolderKey = -2;
            String allVideoMediaFolderName = context.getString(ShopResourceIds.allVideosFolderName);
            // The cover is the first video in the caller's list order, since only the merged copy
            // was sorted; the folder also holds the caller's list object itself.
            String allVideoMediaFolderFirstMediaPath = ((MediaFile) mediaVideoList.get(0)).getPath();
            ArrayList<MediaFile> allVideoMediaList = mediaVideoList;
            MediaFolder allVideoMediaFolder = new MediaFolder(allVideoMediaFolderKey, allVideoMediaFolderName, allVideoMediaFolderFirstMediaPath, allVideoMediaList);
            folderMap.put(allVideoMediaFolderKey, allVideoMediaFolder);
        }

        if (mediaImageList != null && !mediaImageList.isEmpty()) {
            // first is mediaImageList
            for (int i = 0, size = mediaImageList.size(); i < size; i++) {
                MediaFile mediaFile = (MediaFile) mediaImageList.get(i);
                Integer folderId = mediaFile.getFolderId();
                MediaFolder mediaFolder = folderMap.get(folderId);
                // The first image seen in a bucket supplies the folder's name and cover path;
                // images are walked in the caller's order, not the sorted order.
                if (mediaFolder == null) {
                    mediaFolder = new MediaFolder(folderId, mediaFile.getFolderName(), mediaFile.getPath(), new ArrayList<MediaFile>());
                }
                ArrayList<MediaFile> mediaFileList = mediaFolder.getMediaFileList();
                mediaFileList.add(mediaFile);
                mediaFolder.setMediaFileList(mediaFileList);
                // Putting the folder back is needed for a newly created folder and harmless for an
                // existing one.
                folderMap.put(folderId, mediaFolder);
            }
        }


        List<MediaFolder> mediaFolders = new ArrayList<>();
        for (Integer mediaFolderKey : folderMap.keySet()) {
            MediaFolder mediaFolder = folderMap.get(mediaFolderKey);
            mediaFolders.add(mediaFolder);
        }
        return mediaFolders;
    }

    public static List buildFoldersFromSecond(final Context context, ArrayList mediaVideoList) {
        return buildFoldersMerged(context, null, mediaVideoList);
    }
}
