/*
 * Stand-in for Flutter's FlutterView (old embedding). Flutter's engine can't load here, so the view
 * draws nothing and runs no Dart code. It is the binary messenger of its method channels: it keeps
 * the handler that each channel registers (calls from Dart would be handed to it) and drops the
 * calls sent towards Dart, as there is no Dart side to receive them.
 */
package io.flutter.view;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterView extends FrameLayout implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public FlutterView(Context context) {
        super(context);
        if (!FlutterMain.isInitialized()) {
            throw new IllegalStateException("FlutterMain.startInitialization must be called first");
        }
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, String method, Object arguments) {
        Log.d("FlutterView", "no Dart side: dropped " + channel + "#" + method);
    }
}
