/*
 * Holds a video's remote url and a local url, and reads the remote url from protobuf bytes with
 * Wire's ProtoReader. decode(byte[]) wraps the bytes in an Okio Buffer and hands a reader to
 * decode(ProtoReader), which stores field 1 in url and skips every other field; decoding never
 * fills localUrl, which only setLocalUrl sets.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;

import okio.Buffer;

public class VideoInfo implements Serializable {

    /**
     * 1、url
     */
    private String url;
    /*本地视频的url*/
    private String localUrl;

    public static VideoInfo decode(byte[] value) throws IOException {
        Buffer buffer = new Buffer().write(value);
        ProtoReader reader = new ProtoReader(buffer);
        return decode(reader);
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "url='" + url + '\'' +
                '}';
    }

    public static VideoInfo decode(ProtoReader reader) throws IOException {
        VideoInfo value = new VideoInfo();
        // beginMessage returns a token that endMessage must receive once nextTag signals the end
        // with -1; the loop exits only through that return.
        long token = reader.beginMessage();

        while(true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                reader.endMessage(token);
                return value;
            }

            switch(tag) {
                case 1:
                    value.url = (String)ProtoAdapter.STRING.decode(reader);
                    break;
                default:
                    // skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
    }
}
