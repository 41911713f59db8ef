/*
 * Queries MediaStore for images on external storage whose MIME type is one of three JPEG or PNG
 * strings, newest taken first, and maps each row to a MediaFile holding path, MIME type, bucket id
 * and name, and date taken. It plugs into ContentQuery.queryAll, which calls these hooks and
 * collects the results.
 */
package media.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mi.global.shopcomponents.imageselector.bean.MediaFile;

public class ImageQuery extends ContentQuery {
    public ImageQuery(Context context) {
        super(context);
    }

    @Override
    protected String getSortOrder() {
        // Descending DATE_TAKEN puts the most recently taken image first in the cursor and in the
        // resulting list.
        return MediaStore.Images.Media.DATE_TAKEN + " desc";
    }

    @Override
    protected String[] getProjection() {
        return new String[]{MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN};
    }

    @Override
    protected Uri getUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getSelection() {
        // The three placeholders are bound by position to the three strings from getSelectionArgs;
        // changing the count in one without the other breaks the query.
        return MediaStore.Images.Media.MIME_TYPE + "=?"
                + " or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                + " or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
    }

    @Override
    protected String[] getSelectionArgs() {
        return new String[]{"image/jpeg", "image/png", "image/jpg"};
    }

    /**
     * Each getColumnIndex lookup relies on the column being listed in getProjection; every row
     * yields a MediaFile, so no image is filtered out here.
     */
    @Override
    protected MediaFile mapRow(Cursor cursor) {
        // 获取图片的路径
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        // 获取图片的Mime类型
        String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
        // 获取图片所在目录的Id
        Integer folderId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        // 获取图片的目录名
        String folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        // 获取图片的拍摄时间
        long dateToken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));

        MediaFile mediaFile = new MediaFile();
        mediaFile.setPath(path);
        mediaFile.setMime(mime);
        mediaFile.setFolderId(folderId);
        mediaFile.setFolderName(folder);
        // MediaStore stores DATE_TAKEN in milliseconds since the epoch; MediaFolderBuilder sorts
        // on this dateToken.
        mediaFile.setDateToken(dateToken);
        return mediaFile;
    }
}
