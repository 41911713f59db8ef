package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The host phone's gallery, as a common phone has one: two photos and a short video (eight seconds,
 * an MP4 file that holds no frames: the phone has no encoder here) in its camera folder (DCIM),
 * answered as MediaStore answers image and video queries (by the columns asked; a path, an item's own address
 * or an _id/image_id selection selects its item).
 * A photo file inserted by its path is added, and its address answered. Its
 * gallery app answers a pick of an image, and its camera app a photo taken.
 */
public final class PhoneGallery extends ContentProvider {
    private static final List<Map<String, Object>> photos = new CopyOnWriteArrayList<>();

    /** Takes the two photos and puts the gallery on the phone. */
    public static void fill() throws IOException {
        photos.clear();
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
            add(file, 1797000000000L - i * 60000L);
        }
        File video = new File(camera, "VID_0001.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // An MP4 file's first box, "ftyp": its size, its type, the brand and its version, the brands it follows.
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        }
        add(video, 1797000000000L - 120000L).put(MediaStore.Video.VideoColumns.DURATION, 8000L);
        Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
        install(App.class, IntentFilter.create(Intent.ACTION_PICK, "image/*"));
        install(Camera.class, new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    /** Adds a photo or video file to the gallery, as the media store adds one: its new row. */
    private static Map<String, Object> add(File file, long taken) {
        Map<String, Object> row = new HashMap<>();
        row.put(MediaStore.MediaColumns._ID, photos.size() + 1);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, java.net.URLConnection.guessContentTypeFromName(file.getName()));
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.Images.Media.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.Images.ImageColumns.DATE_TAKEN, taken);
        photos.add(row);
        return row;
    }

    /** Puts an app of the phone that answers the filter's intents in its package manager. */
    private static void install(Class<? extends Activity> app, IntentFilter filter) {
        ComponentName name = new ComponentName("com.android.gallery3d", app.getName());
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /** The gallery app: shows the photos, each with its name; the one the user taps is handed back. */
    public static final class App extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            for (Map<String, Object> photo : photos) {
                if (!String.valueOf(photo.get(MediaStore.MediaColumns.MIME_TYPE)).startsWith("image/")) {
                    continue;
                }
                LinearLayout row = new LinearLayout(this);
                ImageView picture = new ImageView(this);
                picture.setImageBitmap(BitmapFactory.decodeFile((String) photo.get(MediaStore.MediaColumns.DATA)));
                row.addView(picture, new LinearLayout.LayoutParams(200, 150));
                TextView name = new TextView(this);
                name.setText((String) photo.get(MediaStore.MediaColumns.DISPLAY_NAME));
                row.addView(name);
                row.setOnClickListener(v -> {
                    setResult(RESULT_OK, new Intent().setData(ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ((Number) photo.get(MediaStore.MediaColumns._ID)).longValue())));
                    finish();
                });
                list.addView(row);
            }
            setContentView(list);
        }
    }

    /** The camera app: its Shutter button takes a photo into the file that the caller gives. */
    public static final class Camera extends Activity {
        @Override
        protected void onCreate(Bundle state) {
            super.onCreate(state);
            Button shutter = new Button(this);
            shutter.setText("Shutter");
            shutter.setOnClickListener(v -> {
                Bitmap photo = photo();
                try (OutputStream out = getContentResolver().openOutputStream(
                        (Uri) getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                finish();
            });
            setContentView(shutter, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** What the phone's camera sees, as its camera app takes it: a white cup on a brown table before an orange wall. */
    public static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFFF9800);
        android.graphics.Canvas scene = new android.graphics.Canvas(photo);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(0xFF795548);
        scene.drawRect(0, 200, 400, 300, paint);
        paint.setColor(0xFFFFFFFF);
        scene.drawRect(170, 140, 230, 210, paint);
        return photo;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String[] columns = projection != null ? projection : photos.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        // The photos at the images' addresses, the videos at the videos'.
        String kind = uri.getPath().contains("/images/") ? "image/" : uri.getPath().contains("/video/") ? "video/" : null;
        if (kind == null) {
            return cursor;
        }
        // One photo's own address (.../images/media/<id>), or an _id or image_id selection (a
        // thumbnail's), asks for that photo only.
        Matcher id = Pattern.compile("(?:^|\\W)(?:_id|image_id)\\s*=\\s*(\\?|\\d+)").matcher(selection == null ? "" : selection);
        String only = uri.getLastPathSegment().matches("\\d+") ? uri.getLastPathSegment()
                : !id.find() ? null : id.group(1).equals("?") ? args[0] : id.group(1);
        for (Map<String, Object> photo : photos) {
            if (!String.valueOf(photo.get(MediaStore.MediaColumns.MIME_TYPE)).startsWith(kind)
                    || args != null && args.length > 0 && args[0].startsWith("/") && !args[0].equals(photo.get(MediaStore.MediaColumns.DATA))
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
        // A photo file that the app saved, added by its path; its address is answered. The gallery
        // makes no files of its own.
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null || !uri.getPath().contains("/images/")) {
            return null;
        }
        return ContentUris.withAppendedId(uri, ((Number) add(new File(path), System.currentTimeMillis()).get(MediaStore.MediaColumns._ID)).longValue());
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
