/*
 * Lists two analytics event kinds and builds a codec over both constants.
 */
package app.analytics.event;

import codec.Codec;
import codec.CodecFactory;

public enum EventType {
    EVENT_TRACKED, USER_ATTRIBUTE_TRACKED;

    private static final Codec allEventTypes = CodecFactory.create(values());
}
