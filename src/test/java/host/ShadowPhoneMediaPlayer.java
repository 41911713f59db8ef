package host;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

/**
 * The host phone's media player. It has no decoder here and the stand-ins serve no video that plays
 * (the shop server's video addresses answer 404, the gallery's video has no frames), so it takes the
 * source that the app gives and fails to prepare it, as a device's player fails such a source: the
 * error (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) after prepareAsync, an IOException from prepare. A
 * source that a test gives its media (ShadowMediaPlayer.addMediaInfo) plays as Robolectric plays it.
 * Named in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class ShadowPhoneMediaPlayer extends ShadowMediaPlayer {
    /** Whether the last source given is one that the player can't play. */
    private boolean unplayable;

    @Override
    public void setDataSource(DataSource source) throws IOException {
        unplayable = getMediaInfo(source) == null;
        if (unplayable) {
            // Its media has no length, which the app may ask for.
            ReflectionHelpers.setField(ShadowMediaPlayer.class, this, "mediaInfo", new MediaInfo(0, 0));
            setState(State.INITIALIZED);
        } else {
            super.setDataSource(source);
        }
    }

    @Implementation
    @Override
    protected void prepareAsync() {
        if (!unplayable) {
            super.prepareAsync();
            return;
        }
        setState(State.PREPARING);
        getHandler().post(() -> invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO));
    }

    @Implementation
    @Override
    protected void prepare() {
        if (unplayable) {
            setState(State.ERROR);
            ShadowPhoneMediaPlayer.<RuntimeException>raise(new IOException("Prepare failed.: status=0x1"));
        }
        super.prepare();
    }

    /** Throws the IOException that MediaPlayer.prepare declares (the shadow's method doesn't). */
    @SuppressWarnings("unchecked")
    private static <T extends Exception> void raise(Exception e) throws T {
        throw (T) e;
    }
}
