/*
 * Adds nothing to androidx FileProvider and inherits its behaviour unchanged.
 */
package com.mi.util;

import androidx.core.content.FileProvider;

public class MiFileProvider extends FileProvider {
}
