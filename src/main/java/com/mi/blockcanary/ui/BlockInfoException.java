/*
 * Checked exception for a corrupt block record, whose message names the record's class, formatted
 * with a fixed US locale.
 */
package com.mi.blockcanary.ui;

import java.util.Locale;

public class BlockInfoException extends Exception {
    public BlockInfoException(BlockInfo info) {
        this(String.format(Locale.US, "BlockInfo (%s) is corrupt.", info.clazz.getName()));
    }

    public BlockInfoException(String message) {
        super(message);
    }
}
