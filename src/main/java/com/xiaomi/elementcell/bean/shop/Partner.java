/*
 * Describes one partner by name, image and turn link, the three values the field comments number 1
 * to 3. An instance is created empty and filled via setters, or all at once through the
 * three-argument constructor; PartnerWrapper keeps such instances in its list.
 */
package com.xiaomi.elementcell.bean.shop;

import java.io.Serializable;

public class Partner implements Serializable {

    /**
     * 1、合作商名称
     */
    private String name;
    /**
     * 2、图片
     */
    private String image;
    /**
     * 3、跳转链接
     */
    private String turnLink;

    public Partner() {}

    public Partner(String name, String image, String turnLink) {
        this.name = name;
        this.image = image;
        this.turnLink = turnLink;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getTurnLink() {
        return turnLink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTurnLink(String turnLink) {
        this.turnLink = turnLink;
    }

    @Override
    public String toString() {
        // Prints all three fields, each quoted, with unset ones shown as null.
        return "Partner{" +
                "name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", turnLink='" + turnLink + '\'' +
                '}';
    }
}
