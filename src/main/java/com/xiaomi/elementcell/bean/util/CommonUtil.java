package com.xiaomi.elementcell.bean.util;

import android.util.Log;

import com.squareup.wire.ProtoReader;

import okio.Buffer;

/**
 * Common utils.
 */
public class CommonUtil {

    private CommonUtil() {
    }

    /**
     * log an error.
     *
     * @param tag   tag
     * @param value value
     */
    public static void error(String tag, String value) {
        Log.e(tag, value);
    }

    /**
     * get Proto reader.
     *
     * @param by data
     * @return the reader
     */
    public static ProtoReader getProtoReader(byte[] by) {
        // write returns this same buffer, so bufferSource and buffer are one object; the reader
        // streams the bytes through Wire.
        Buffer buffer = new Buffer();
        Buffer bufferSource = buffer.write(by);
        ProtoReader reader = new ProtoReader(bufferSource);
        buffer.close();
        return reader;
    }
}
