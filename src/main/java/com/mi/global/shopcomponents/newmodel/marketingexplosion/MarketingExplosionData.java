/*
 * Holds a marketing component response that Gson can fill from JSON or decode can fill from
 * protobuf bytes. The byte overload builds a ProtoReader through CommonUtil and hands it to the
 * reader overload. That overload stores errno and errmsg in the inherited BaseResult fields and
 * the component payload in data.
 */
package com.mi.global.shopcomponents.newmodel.marketingexplosion;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.ComponentInfo;
import com.xiaomi.elementcell.bean.util.CommonUtil;

public class MarketingExplosionData extends BaseResult{

    @SerializedName("data")
    ComponentInfo data;
    @SerializedName("security")
    public boolean security;

    public static MarketingExplosionData decode(byte[] bytes) throws IOException {
        ProtoReader reader = CommonUtil.getProtoReader(bytes);
        return decode(reader);
    }

    public ComponentInfo getData() {
        return data;
    }

    public void setData(ComponentInfo data) {
        this.data = data;
    }

    public boolean isSecurity() {
        return security;
    }

    public void setSecurity(boolean security) {
        this.security = security;
    }

    /**
     * Reads fields until nextTag returns -1 at the end of the message. security has no tag case
     * here, so it stays false when the object comes from protobuf.
     */
    public static MarketingExplosionData decode(ProtoReader reader) throws IOException {
        MarketingExplosionData goods = new MarketingExplosionData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1: goods.errno = ProtoAdapter.INT32.decode(reader);break;
                case 2: goods.errmsg = ProtoAdapter.STRING.decode(reader);break;
                case 5: goods.data = ComponentInfo.decode(reader);break;
                default:
                    // Unknown tags are read with the adapter for their wire encoding and dropped,
                    // which moves the reader past them.
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    encoding.rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessageAndGetUnknownFields(token);
        return goods;
    }
}
