package host;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The host phone's microphone, in a quiet room: a read gives silence and takes the time that its
 * samples last, as a device's does (a recording loop reads at the pace of the sound).
 */
public final class PhoneMicrophone implements ShadowAudioRecord.AudioRecordSource {
    private final AudioRecord record;

    private PhoneMicrophone(AudioRecord record) {
        this.record = record;
    }

    /** Puts the microphone on the phone. */
    public static void connect() {
        ShadowAudioRecord.setSourceProvider(PhoneMicrophone::new);
    }

    @Override
    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        try {
            Thread.sleep(size * 1000L / ((long) record.getSampleRate() * record.getChannelCount()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }
}
