/*
 * Forwards each string from a WebView value callback to handleValue, whose body is empty.
 */
package com.mi.global.shop.command;

import android.webkit.ValueCallback;

class MiCommand$1 implements ValueCallback<String> {
    MiCommand$1() {
    }

    public void onReceiveValue(String data) {
        handleValue(data);
    }

    public void handleValue(String data) {
    }
}
