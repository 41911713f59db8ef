/*
 * Exercises the media picker and its preview screen under Robolectric. The first test captures the
 * Intent that ImageSelector's builder starts, then builds the picker from it. The other two fill
 * the static ImageSelectState.selectedMedia, which the preview reads, and build ImageViewActivity
 * from an Intent of extras. One registers a media store provider and picks a photo, then reads the
 * returned list. The other registers media info for a video and checks the player's state before
 * and after an audio-focus gain.
 */
package com.mi.global.shopcomponents.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;

import com.mi.dvideo.DVideoPlayer;
import com.mi.dvideo.DVideoPlayerManager;
import com.mi.global.shopcomponents.IdRes;
import com.mi.global.shopcomponents.R;
import com.mi.global.shopcomponents.ShopApp;
import com.mi.global.shopcomponents.constants.ImageSelectState;
import com.mi.global.shopcomponents.imageselector.bean.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import host.ShadowAppResources;

/** The media picker and its preview, opened as ImageSelector and the picker open them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopApp.class, shadows = ShadowAppResources.class, instrumentedPackages = "com.mi.global.shopcomponents")
public class ImageSelectorScreensTest {

    @Test
    public void thePickerCountsTheChoiceAgainstTheLimit() {
        // A plain host activity is needed only to capture the Intent the builder starts; request
        // code 999 is not checked afterwards.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelector.create().count(9).showCamera(true).multiSelect(true).start(from, 999);
        Intent next = shadowOf(from).getNextStartedActivity();

        // Built from the captured Intent so the picker receives the builder's count of 9 and its
        // camera and multi-select flags.
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, next).setup().get();
        Button commit = picker.findViewById(R.id.mis_commit);
        // The label reads zero chosen out of the count of 9, and the button stays disabled while
        // nothing is chosen.
        assertEquals("Confirm(0/9)", commit.getText().toString());
        assertFalse(commit.isEnabled());
    }

    /** The preview of the picked grid: choosing the photo shown and confirming hands it back. */
    @Test
    public void thePreviewHandsBackThePhotoChosenThere() {
        // The device's media store, which holds the photos.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Every query, whatever its uri or selection, gets the same single row holding _ID
                // 7 in one _ID column.
                MatrixCursor photo = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID});
                photo.addRow(new Object[]{7});
                return photo;
            }

            @Override
            public String getType(Uri uri) {
                // Answers image/jpeg for any uri.
                return "image/jpeg";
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
        });
        // Replaces the shared static list that the preview reads; the two photos are added in
        // order, so b.jpg sits at index 1.
        ImageSelectState.selectedMedia = new ArrayList<>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            MediaFile media = new MediaFile();
            media.setPath(path);
            media.setMime("image/jpeg");
            ImageSelectState.selectedMedia.add(media);
        }
        // "pager" 1 opens the preview on the second entry, b.jpg. "results" starts empty, so only
        // what is chosen on this screen comes back.
        Intent intent = new Intent()
                .putExtra("pager", 1)
                .putExtra("count", 9)
                .putExtra("video_count", 0)
                .putExtra("mode", ImageViewActivity.MODE_MULTI)
                .putStringArrayListExtra("results", new ArrayList<String>());
        ImageViewActivity preview = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // Runs pending main-looper work so the preview's pages and views exist before the clicks.
        shadowOf(Looper.getMainLooper()).idle();

        // Selecting the shown entry and then confirming must finish with RESULT_OK and a "result"
        // list that holds only b.jpg's path.
        preview.findViewById(IdRes.iv_select).performClick();
        preview.findViewById(IdRes.btn_confirm).performClick();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg"), shadowOf(preview).getResultIntent().getStringArrayListExtra("result"));
    }

    /** A video played to its end in the preview stays ended when a call ends and gives the sound back. */
    @Test
    public void aVideoPlayedToItsEndStaysEndedWhenTheSoundComesBack() {
        // No other screen's video is playing, so the preview starts its own.
        DVideoPlayerManager.Companion.getInstance().release();
        // The content uri is registered with ShadowMediaPlayer as 1000 ms long with no preparation
        // delay, so the player can prepare and play it on the simulated clock.
        String video = "content://media/external/video/media/7";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaFile media = new MediaFile();
        media.setPath(video);
        media.setMime("video/mp4");
        // The video is the only selected entry and "video_count" is 1; no "pager" extra is given.
        ImageSelectState.selectedMedia = new ArrayList<>(Arrays.asList(media));
        Intent intent = new Intent()
                .putExtra("count", 9)
                .putExtra("video_count", 1)
                .putExtra("mode", ImageViewActivity.MODE_MULTI)
                .putStringArrayListExtra("results", new ArrayList<String>());
        ImageViewActivity preview = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // Advancing the looper by two seconds, longer than the 1000 ms clip, lets playback run to
        // its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DVideoPlayer player = preview.findViewById(IdRes.fragment_video_item);
        // This is the state the player reaches at the end of playback; the same value must hold
        // after focus returns.
        assertEquals(7, player.getCurrentState());

        AudioManager audio = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Calls the listener of the last audio-focus request directly with AUDIOFOCUS_GAIN, as
        // happens when a call ends, and the player must not leave its ended state.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(7, player.getCurrentState());
    }
}
