/*
 * Holds the energy-label texts, image reference, pdf reference and icon details for one product,
 * decoded from a protobuf message. Both decode overloads end in decode(ProtoReader), which assigns
 * each known tag to one field and leaves the rest null.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;

import okio.Buffer;

/**
 * 能效信息
 * energy_image：能效图像
 * energy_info：能效说明
 * product_energy：商品能效类型名称
 * product_energy_info：商品能效说明
 * description：描述
 * energy_icon_display: 小图标，可能为空
 * energy_pdf_merged: 个人能效pdf信息合集
 * energy_icon_display_width: 小图标的宽
 * energy_icon_display_height: 小图标的高
 */
public class EnergyInfo implements Serializable {
    private String energy_image;//能效图像
    private String energy_info;//能效说明
    private String product_energy;//商品能效类型名称
    private String product_energy_info;//商品能效说明
    private String description;//描述
    private String energy_icon_display;//小图标，可能为空
    private String energy_pdf_merged;//个人能效pdf信息合集
    /**
     * The width and height are boxed Longs, so null means the tag was absent, while a zero that
     * was sent decodes as 0.
     */
    private Long energy_icon_display_width;//小图标的宽
    private Long energy_icon_display_height;//小图标的高

    /**
     * Wraps the bytes in an okio Buffer and reads them as one top-level message.
     */
    public static EnergyInfo decode(byte[] b) throws IOException {
        Buffer buffer = new Buffer();
        buffer.write(b);
        return decode(new ProtoReader(buffer));
    }

    public String getDescription() {
        return description;
    }

    public String getEnergy_icon_display() {
        return energy_icon_display;
    }

    public Long getEnergy_icon_display_height() {
        return energy_icon_display_height;
    }

    public Long getEnergy_icon_display_width() {
        return energy_icon_display_width;
    }

    public String getEnergy_image() {
        return energy_image;
    }

    public String getEnergy_info() {
        return energy_info;
    }

    public String getEnergy_pdf_merged() {
        return energy_pdf_merged;
    }

    public String getProduct_energy() {
        return product_energy;
    }

    public String getProduct_energy_info() {
        return product_energy_info;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnergy_icon_display(String energy_icon_display) {
        this.energy_icon_display = energy_icon_display;
    }

    public void setEnergy_icon_display_height(Long energy_icon_display_height) {
        this.energy_icon_display_height = energy_icon_display_height;
    }

    public void setEnergy_icon_display_width(Long energy_icon_display_width) {
        this.energy_icon_display_width = energy_icon_display_width;
    }

    public void setEnergy_image(String energy_image) {
        this.energy_image = energy_image;
    }

    public void setEnergy_info(String energy_info) {
        this.energy_info = energy_info;
    }

    public void setEnergy_pdf_merged(String energy_pdf_merged) {
        this.energy_pdf_merged = energy_pdf_merged;
    }

    public void setProduct_energy(String product_energy) {
        this.product_energy = product_energy;
    }

    public void setProduct_energy_info(String product_energy_info) {
        this.product_energy_info = product_energy_info;
    }

    @Override
    public String toString() {
        return "EnergyInfo{" +
                "energy_image='" + energy_image + '\'' +
                ",energy_info='" + energy_info + '\'' +
                ",product_energy='" + product_energy + '\'' +
                ",product_energy_info='" + product_energy_info + '\'' +
                ",description='" + description + '\'' +
                ",energy_icon_display='" + energy_icon_display + '\'' +
                ",energy_pdf_merged='" + energy_pdf_merged + '\'' +
                ",energy_icon_display_width=" + energy_icon_display_width +
                ",energy_icon_display_height=" + energy_icon_display_height +
                '}';
    }

    /**
     * Leaves every field null; decode starts from this state.
     */
    public EnergyInfo() {
    }

    /**
     * Sets only the four text fields. description, the icon, the pdf and the icon size stay null.
     */
    public EnergyInfo(String energy_image, String energy_info, String product_energy, String product_energy_info) {
        this.energy_image = energy_image;
        this.energy_info = energy_info;
        this.product_energy = product_energy;
        this.product_energy_info = product_energy_info;
    }

    /**
     * Tag numbers do not follow field order: tag 6 is energy_pdf_merged and tag 7 is
     * energy_icon_display. A tag that repeats keeps its last value. Tags 8 and 9 decode as INT64
     * and are boxed into Long.
     */
    public static EnergyInfo decode(ProtoReader reader) throws IOException {
        EnergyInfo value = new EnergyInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    value.energy_image = ProtoAdapter.STRING.decode(reader);
                    break;
                case 2:
                    value.energy_info = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    value.product_energy = ProtoAdapter.STRING.decode(reader);
                    break;
                case 4:
                    value.product_energy_info = ProtoAdapter.STRING.decode(reader);
                    break;
                case 5:
                    value.description = ProtoAdapter.STRING.decode(reader);
                    break;
                case 6:
                    value.energy_pdf_merged = ProtoAdapter.STRING.decode(reader);
                    break;
                case 7:
                    value.energy_icon_display = ProtoAdapter.STRING.decode(reader);
                    break;
                case 8:
                    value.energy_icon_display_width = ProtoAdapter.INT64.decode(reader);
                    break;
                case 9:
                    value.energy_icon_display_height = ProtoAdapter.INT64.decode(reader);
                    break;
                default:
                    // Any tag outside 1 to 9 is skipped by its wire encoding so the loop stays in
                    // step with the stream.
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        // Matches the beginMessage token, so a caller decoding a parent such as GoodsInfo carries
        // on after this nested message.
        reader.endMessage(token);
        return value;
    }
}
