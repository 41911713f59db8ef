package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host phone's gallery, as a common phone has one: two photos in its camera folder (DCIM),
 * answered as MediaStore answers image queries (by the columns asked; a path, a photo's own address
 * or an _id/image_id selection selects its photo);
 * it holds no videos.
 */
public final class PhoneGallery extends ContentProvider {
    private static final List<Map<String, Object>> photos = new ArrayList<>();

    /** Takes the two photos and puts the gallery on the phone. */
    static void fill() throws IOException {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        int[] colours = {0xFF3F7FBF, 0xFF4CAF50};
        for (int i = 0; i < colours.length; i++) {
            File file = new File(camera, "IMG_000" + (i + 1) + ".png");
            Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Map<String, Object> row = new HashMap<>();
            row.put(MediaStore.MediaColumns._ID, i + 1);
            row.put(MediaStore.MediaColumns.DATA, file.getPath());
            row.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            row.put(MediaStore.MediaColumns.SIZE, file.length());
            row.put(MediaStore.Images.Media.BUCKET_ID, 1);
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, 1797000000000L - i * 60000L);
            photos.add(row);
        }
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection : photos.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        if (!uri.getPath().contains("/images/")) {
            return cursor;
        }
        // One photo's own address (.../images/media/<id>), or an _id or image_id selection (a
        // thumbnail's), asks for that photo only.
        Matcher id = Pattern.compile("(?:^|\\W)(?:_id|image_id)\\s*=\\s*(\\?|\\d+)").matcher(selection == null ? "" : selection);
        String only = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment()
                : !id.find() ? null : id.group(1).equals("?") ? args[0] : id.group(1);
        for (Map<String, Object> photo : photos) {
            if (args != null && args.length > 0 && args[0].startsWith("/") && !args[0].equals(photo.get(MediaStore.MediaColumns.DATA))
                    || only != null && !only.equals(String.valueOf(photo.get(MediaStore.MediaColumns._ID)))) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = photo.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
