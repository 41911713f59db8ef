/*
 * Stand-in for Flutter's FlutterActivity (old embedding; the engine is not served and can't load
 * here): a plain Activity that makes its FlutterView on create and shows it, as the real one does.
 * The view draws nothing and runs no Dart code.
 */
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.view.FlutterView;

public class FlutterActivity extends Activity {
    private FlutterView flutterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterView = new FlutterView(this);
        setContentView(flutterView);
    }

    public FlutterView getFlutterView() {
        return flutterView;
    }
}
