/*
 * Pairs an image url with a turn link, filled either by the two-argument constructor or by the
 * setters after the no-argument constructor.
 */
package com.xiaomi.elementcell.bean.shop;

import java.io.Serializable;

public class ImageUrlAndLink implements Serializable {

    /**
     * url
     */
    private String image;
    private String turnLink;

    /**
     * Leaves both fields null until the setters run.
     */
    public ImageUrlAndLink() {}

    public ImageUrlAndLink(String image, String turnLink) {
        this.image = image;
        this.turnLink = turnLink;
    }

    public String getImage() {
        return image;
    }

    public String getTurnLink() {
        return turnLink;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTurnLink(String turnLink) {
        this.turnLink = turnLink;
    }

    @Override
    public String toString() {
        // Prints both fields; an unset one appears as the text null inside the quotes.
        return "ImageUrlAndLink{" +
                "image='" + image + '\'' +
                ", turnLink='" + turnLink + '\'' +
                '}';
    }
}
