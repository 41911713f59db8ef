/*
 * Stand-in for Flutter's BinaryMessenger: what a method channel talks through (see FlutterView; the
 * engine is not served and can't load here). Calls go as method name and arguments, not encoded.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void send(String channel, String method, Object arguments);

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
