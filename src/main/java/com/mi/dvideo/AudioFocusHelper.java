/*
 * Returns a new AudioFocusRequest.Builder for the given focus-gain value, leaving the other
 * options and build() to the caller.
 */
package com.mi.dvideo;

import android.media.AudioFocusRequest;

public abstract class AudioFocusHelper {
    public static AudioFocusRequest.Builder createFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }
}
