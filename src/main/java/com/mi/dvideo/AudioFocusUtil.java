/*
 * Static factory returning a new Android AudioFocusRequest.Builder for the given focus-gain value.
 */
package com.mi.dvideo;

import android.media.AudioFocusRequest;

public abstract class AudioFocusUtil {
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
