package com.xiaomi.passport.jsb;

import android.os.Parcelable;

import hs.CartBaseViewHolder;

/**
 * 外部跨进程使用的MethodHandler
 */
public abstract class ParcelablePassportJsbMethod extends CartBaseViewHolder implements Parcelable {
}
