/*
 * Callback that delivers the file path of a taken photo.
 */
package com.mi.global.bbs.inter;

public interface OnTakePhotoListener {
    void onTakePhoto(String filePath);
}
