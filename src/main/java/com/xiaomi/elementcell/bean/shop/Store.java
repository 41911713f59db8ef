/*
 * Holds one store's details: id, name, picture, address, state, city, weekend text, coordinates,
 * store type, a list of mobile strings, distance and link. Every scalar field, coordinates and
 * distance included, is a String, so a caller needing a number must parse it. The twelve-argument
 * constructor fills every field except link, which only setLink sets, and toString likewise leaves
 * link out.
 */
package com.xiaomi.elementcell.bean.shop;

import java.io.Serializable;
import java.util.List;

public class Store implements Serializable {

    /**
     * storeId
     */
    private String id;
    private String name;
    private String pic;
    private String address;
    private String state;
    private String city;
    private String weekend;
    /**
     * lng
     */
    private String longitude;
    /**
     * lat
     */
    private String latitude;
    private String storeType;
    /**
     * Kept as given by the constructor or setMobileArr, without copying, so later changes to the
     * caller's list show through getMobileArr; it may be null.
     */
    private List<String> mobileArr;
    /**
     * Stored as text with no unit or format enforced here.
     */
    private String distance;
    /**
     * 门店链接
     */
    private String link;

    /**
     * Leaves every field, the list included, null until the setters run.
     */
    public Store() {
    }

    /**
     * Assigns the twelve arguments in order and leaves link null; the same order matters when
     * calling it, since most parameters share the String type and a swap still compiles.
     */
    public Store(String id, String name, String pic, String address, String state, String city, String weekend, String longitude, String latitude, String storeType, List<String> mobileArr, String distance) {
        this.id = id;
        this.name = name;
        this.pic = pic;
        this.address = address;
        this.state = state;
        this.city = city;
        this.weekend = weekend;
        this.longitude = longitude;
        this.latitude = latitude;
        this.storeType = storeType;
        this.mobileArr = mobileArr;
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLink() {
        return link;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<String> getMobileArr() {
        return mobileArr;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getState() {
        return state;
    }

    public String getStoreType() {
        return storeType;
    }

    public String getWeekend() {
        return weekend;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobileArr(List<String> mobileArr) {
        this.mobileArr = mobileArr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStoreType(String storeType) {
        this.storeType = storeType;
    }

    public void setWeekend(String weekend) {
        this.weekend = weekend;
    }

    @Override
    public String toString() {
        // Prints twelve fields, id without quotes unlike the other strings, and omits link.
        return "Store{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", pic='" + pic + '\'' +
                ", address='" + address + '\'' +
                ", state='" + state + '\'' +
                ", city='" + city + '\'' +
                ", weekend='" + weekend + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", storeType='" + storeType + '\'' +
                ", mobileArr=" + mobileArr +
                ", distance='" + distance + '\'' +
                '}';
    }
}
