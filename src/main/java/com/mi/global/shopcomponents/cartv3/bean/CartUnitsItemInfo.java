package com.mi.global.shopcomponents.cartv3.bean;

import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;

import java.io.Serializable;
import java.util.List;

public class CartUnitsItemInfo implements Serializable {

    /**
     * Same type as the enclosing class, so each child can hold its own package_info in turn; the
     * list is null when the key is absent.
     */
    private List<CartUnitsItemInfo> package_info;

    /**
     * item_id is a long while goods_id is an int, so values beyond Integer.MAX_VALUE fit only in
     * item_id.
     */
    private long item_id;

    private int goods_id;

    private String jump_url;

    private String img_url;

    private String name;

    private String dealer;

    private String copyright;

    private String weee;

    private List<CartUnitsCategoriesInfo> categories;

    private List<EnergyInfo> energy;

    private List<EnergyBundle> bundle_compliance_label;

    public String getCopyRight() {
        return copyright;
    }

    public void setCopyRight(String copyRight) {
        this.copyright = copyRight;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getWeee() {
        return weee;
    }

    public void setWeee(String weee) {
        this.weee = weee;
    }

    public List<EnergyInfo> getEnergy() {
        return energy;
    }

    public void setEnergy(List<EnergyInfo> energy) {
        this.energy = energy;
    }

    /**
     * Reads bundle_compliance_label; the getter and setter use different names from each other and
     * from the field.
     */
    public List<EnergyBundle> getEnergyBundleList() {
        return bundle_compliance_label;
    }

    public void setEnergyBundles(List<EnergyBundle> energyBundles) {
        this.bundle_compliance_label = energyBundles;
    }

    public List<CartUnitsCategoriesInfo> getCategories() {
        return categories;
    }

    public void setCategories(List<CartUnitsCategoriesInfo> categories) {
        this.categories = categories;
    }

    public List<CartUnitsItemInfo> getPackageInfo() {
        return package_info;
    }

    public void setPackageInfo(List<CartUnitsItemInfo> packageInfo) {
        package_info = packageInfo;
    }

    public long getItemId() {
        return item_id;
    }

    public void setItemId(long itemId) {
        item_id = itemId;
    }

    public int getGoodsId() {
        return goods_id;
    }

    public void setGoodsId(int goodsId) {
        goods_id = goodsId;
    }

    public String getJumpUrl() {
        return jump_url;
    }

    public void setJumpUrl(String jumpUrl) {
        jump_url = jumpUrl;
    }

    public String getImgUrl() {
        return img_url;
    }

    public void setImgUrl(String imgUrl) {
        img_url = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
