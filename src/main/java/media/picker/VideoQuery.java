/*
 * Queries MediaStore for all videos on external storage, newest taken first, mapping each row to a
 * MediaFile with path, MIME type, bucket id and name, duration and date taken. Rows whose duration
 * is zero or negative are dropped by returning null, which ContentQuery.queryAll skips.
 */
package media.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mi.global.shopcomponents.imageselector.bean.MediaFile;

public class VideoQuery extends ContentQuery {
    private Context context;

    public VideoQuery(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected String getSortOrder() {
        // Descending DATE_TAKEN lists the most recently taken video first.
        return MediaStore.Video.Media.DATE_TAKEN + " desc";
    }

    @Override
    protected String[] getProjection() {
        return new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.DATE_TAKEN};
    }

    @Override
    protected Uri getUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    protected String getSelection() {
        // A null selection with null arguments applies no filter, so every video row comes back
        // from the provider.
        return null;
    }

    @Override
    protected String[] getSelectionArgs() {
        return null;
    }

    @Override
    protected MediaFile mapRow(Cursor cursor) {
        // 路径
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        // 类型
        String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
        // 目录Id
        Integer folderId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
        // 目录名
        String folder = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
        // 视频时长
        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
        // 拍摄时间
        long dateToken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN));
        // Duration guard, for example: a duration of 0 returns null and the row is omitted, while
        // 1500 keeps the row.
        if (duration > 0) {
            MediaFile mediaFile = new MediaFile();
            mediaFile.setPath(path);
            mediaFile.setMime(mime);
            mediaFile.setFolderId(folderId);
            mediaFile.setFolderName(folder);
            mediaFile.setDuration(duration);
            mediaFile.setDateToken(dateToken);
            return mediaFile;
        } else return null;
    }
}
