/*
 * Dialog button listener that ends the process with exit status zero on any click, shared as one
 * stateless instance.
 */
package com.mi.global.shop.activity;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
    public static final ExitOnClickListener INSTANCE = new ExitOnClickListener();

    ExitOnClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        System.exit(0);
        // Reached only if exit returns; it keeps the method from ending normally.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
