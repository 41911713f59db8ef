/*
 * Decodes a protobuf message into a plain object whose fields also map to JSON keys through Gson
 * annotations. The byte-array overload wraps the bytes in an okio Buffer and hands a ProtoReader
 * to the reader overload. That overload loops over field tags, assigns each known string field by
 * tag number and skips the rest.
 */
package com.mi.global.shopcomponents.newmodel.sdk.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class SchemeOpenConfig {
    @SerializedName("Authority")
    public String authority;

    @SerializedName("Host")
    public String host;

    @SerializedName("PackageName")
    public String packageName;

    @SerializedName("PathPrefix")
    public String pathPrefix;

    @SerializedName("Scheme")
    public String scheme;

    public static SchemeOpenConfig decode(byte[] bArr) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bArr)));
    }

    public static SchemeOpenConfig decode(ProtoReader protoReader) throws IOException {
        SchemeOpenConfig schemeOpenConfig = new SchemeOpenConfig();
        // The token from beginMessage must go back to endMessage below, which is how the reader
        // closes this message's bounds.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            // nextTag yields -1 once the message ends, which leads to the return branch.
            int nextTag = protoReader.nextTag();
            // Tags map as 1 scheme, 2 packageName, 3 host, 4 authority, 5 pathPrefix. Any field
            // absent from the input stays null, and a repeated tag keeps its last value.
            if (nextTag != -1) {
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 3) {
                            if (nextTag != 4) {
                                if (nextTag != 5) {
                                    // Unknown field: read and discard
                                    protoReader.peekFieldEncoding().rawProtoAdapter().decode(protoReader);
                                } else {
                                    schemeOpenConfig.pathPrefix = ProtoAdapter.STRING.decode(protoReader);
                                }
                            } else {
                                schemeOpenConfig.authority = ProtoAdapter.STRING.decode(protoReader);
                            }
                        } else {
                            schemeOpenConfig.host = ProtoAdapter.STRING.decode(protoReader);
                        }
                    } else {
                        schemeOpenConfig.packageName = ProtoAdapter.STRING.decode(protoReader);
                    }
                } else {
                    schemeOpenConfig.scheme = ProtoAdapter.STRING.decode(protoReader);
                }
            } else {
                protoReader.endMessage(beginMessage);
                return schemeOpenConfig;
            }
        }
    }
}
