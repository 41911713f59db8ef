/*
 * Holds a bundle title together with one energy-label entry and one durability entry, decoded from
 * a protobuf message whose tags 1, 2 and 3 map to those three fields.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.util.CommonUtil;

import java.io.Serializable;

public class EnergyBundle implements Serializable {
    private String title;//套餐标题
    private EnergyInfo energy;//商品绑定套餐能效信息
    private Durability durability;//商品绑定耐久套餐信息

    public static EnergyBundle decode(byte[] b) throws IOException {
        return decode(CommonUtil.getProtoReader(b));
    }

    public Durability getDurability() {
        return durability;
    }

    public EnergyInfo getEnergy() {
        return energy;
    }

    public String getTitle() {
        return title;
    }

    public void setDurability(Durability durability) {
        this.durability = durability;
    }

    public void setEnergy(EnergyInfo energy) {
        this.energy = energy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public EnergyBundle() {
    }

    /**
     * Each nested message is decoded by its own type's decode on the same reader. break only
     * leaves the switch, so the loop runs until nextTag returns -1. A field missing from the
     * message stays null, and a repeated tag replaces the earlier value.
     */
    public static EnergyBundle decode(ProtoReader reader) throws IOException {
        EnergyBundle value = new EnergyBundle();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    value.title = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    value.energy = EnergyInfo.decode(reader);
                    break;
                case 3:
                    value.durability = Durability.decode(reader);
                    break;
                default:
                    // Unknown tags are read and discarded by wire encoding so that the next
                    // nextTag starts on a field boundary.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Closes the scope for the token from beginMessage, so an enclosing GoodsInfo decode on
        // the same reader continues after this bundle.
        reader.endMessage(token);
        return value;
    }
}
