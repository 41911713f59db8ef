/*
 * Holds one tab's text fields, read from JSON through the Gson names or from protobuf through
 * decode. The byte-array decode wraps the bytes in an okio Buffer and hands a ProtoReader to the
 * reader overload, which maps tags 1 to 8 onto the eight string fields in declaration order.
 */
package com.mi.global.shopcomponents.newmodel.sync;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewTabData {
    @SerializedName("version")
    public String version;
    @SerializedName("directURL")
    public String directURL;
    @SerializedName("selectImgURL")
    public String selectImgURL;
    @SerializedName("defaultImgURL")
    public String defaultImgURL;
    @SerializedName("tabName")
    public String tabName;
    /**
     * The JSON key is snake case while the Java field is camel case, so only the annotation links
     * the two.
     */
    @SerializedName("element_name")
    public String elementName;
    @SerializedName("element_title")
    public String elementTitle;
    @SerializedName("title")
    public String title;


    public static NewTabData decode(byte[] bytes) throws IOException {
        Buffer buffer = new Buffer().write(bytes);
        return decode(new ProtoReader(buffer));
    }

    public static NewTabData decode(ProtoReader reader) throws IOException {
        NewTabData result = new NewTabData();
        long token = reader.beginMessage();
        while (true) {
            // nextTag returns -1 at the end of the current message, which ends the loop. A tag
            // seen twice overwrites the earlier value, so the last one wins.
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    result.version = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    result.directURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    result.selectImgURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    result.defaultImgURL = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    result.tabName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    result.elementName = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    result.elementTitle = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    result.title = ProtoAdapter.STRING.decode(reader);
                    break;

                // Tags other than 1 to 8 are read with the adapter that matches their wire
                // encoding and the value is discarded, so added fields do not break decoding.
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return result;
    }
}
