package host;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The host phone's microphone, in a quiet room: a read gives silence and takes the time that its
 * samples last, as a device's does (a recording loop reads at the pace of the sound). While the
 * user blows into it, its reads carry the rush of air: loud noise (86 dB).
 */
public final class PhoneMicrophone implements ShadowAudioRecord.AudioRecordSource {
    /** Until when (the real clock, as the reads keep its pace) the user blows. */
    private static volatile long blowingUntil;
    private final AudioRecord record;

    private PhoneMicrophone(AudioRecord record) {
        this.record = record;
    }

    /** Puts the microphone on the phone. */
    public static void connect() {
        ShadowAudioRecord.setSourceProvider(PhoneMicrophone::new);
    }

    /** The user blows into the microphone for the given time; tells when the blow ends. */
    static long blow(long millis) {
        blowingUntil = System.currentTimeMillis() + millis;
        return blowingUntil;
    }

    @Override
    public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
        try {
            Thread.sleep(size * 1000L / ((long) record.getSampleRate() * record.getChannelCount()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean blowing = System.currentTimeMillis() <= blowingUntil;
        for (int i = 0; i < size; i++) {
            data[offset + i] = (short) (!blowing ? 0 : Math.random() < 0.5 ? -20000 : 20000);
        }
        return size;
    }
}
