/*
 * Stand-in for a React Native class that the served react-native 0.20.1 lacks (later versions
 * name their performance markers here). The served ReactMarker logs markers by name, so the
 * names are strings.
 */
package com.facebook.react.bridge;

public final class ReactMarkerConstants {
    public static final String CREATE_REACT_CONTEXT_START = "CREATE_REACT_CONTEXT_START";
    public static final String CREATE_CATALYST_INSTANCE_START = "CREATE_CATALYST_INSTANCE_START";
    public static final String CREATE_CATALYST_INSTANCE_END = "CREATE_CATALYST_INSTANCE_END";
    public static final String PRE_RUN_JS_BUNDLE_START = "PRE_RUN_JS_BUNDLE_START";

    private ReactMarkerConstants() {
    }
}
