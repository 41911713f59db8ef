/*
 * Two app visibility states, foreground and background, with a private codec built over both
 * constants in declaration order.
 */
package state;

import codec.Codec;
import codec.CodecFactory;

public enum AppState {
    ON_FOREGROUND,
    ON_BACKGROUND;

    private static final Codec entries = CodecFactory.of(values());
}
