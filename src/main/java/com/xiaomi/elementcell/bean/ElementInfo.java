/*
 * Holds one storefront element decoded from a protobuf message and, through MultiItemEntity,
 * supplies its item view type. Both static decode methods end in decode(ProtoReader), which fills
 * scalar fields and appends each repeated field to a list created when the object is built.
 * getItemType turns the name and type strings into typeImage, typeVideo, typeGoods or an id from
 * ModuleTypeMap. convertFromSlideInfo overwrites a subset of the fields from a SlideInfo and
 * returns the same object.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.xiaomi.elementcell.bean.shop.ShopInfo;
import com.xiaomi.elementcell.bean.util.CommonUtil;
import com.xiaomi.elementcell.bean.week.NewProductInfo;
import com.xiaomi.elementcell.bean.week.WeekInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import storefront.ModuleTypeMap;

public class ElementInfo implements Serializable, MultiItemEntity {
    /**
     * Item types that getItemType returns for topic images, for any other topic, and for goods
     * elements.
     */
    public static final int typeImage = 0;
    public static final int typeVideo = 1;
    public static final int typeGoods = 2;
    private String name;
    private int style;
    private String title;
    private String subtitle;
    private String tips;
    /**
     * The repeated-field lists start empty so decode can append to them directly; a setter can
     * replace any of them with whatever it is given.
     */
    private List<ImageInfo> images = new ArrayList<>();
    private String theme;
    private List<GoodsInfo> goods = new ArrayList<>();
    private List<ButtonInfo> buttons = new ArrayList<>();
    private String type;
    private List<VideoInfo> videos = new ArrayList<>();
    private List<SlideInfo> slides = new ArrayList<>();
    private List<String> hashtags = new ArrayList<>();//话题页标签列表
    private String extstr;//附加字段
    /**
     * Set only from tag 15 in decode and printed by toString; no accessor reads it.
     */
    private boolean playIcon;//标记是否播放图标
    /**
     * dailyPicks, weekInfo, shopInfo and newProductInfo are never set by decode; they keep their
     * initial values until their setters are called.
     */
    private List<ElementDailyPickBean> dailyPicks = new ArrayList<>();
    private WeekInfo weekInfo;//每日新选的一周数据
    private ShopInfo shopInfo;
    private List<SiftListInfo> siftList = new ArrayList<>();//每日新选的筛选数据
    private NewProductInfo newProductInfo;
    /**
     * Has no initializer, so getMultipleSpuInfo returns null until setMultipleSpuInfo is called;
     * decode never fills it.
     */
    private ArrayList<MultipleSpuBean> multipleSpuInfo;//筛选结果:所有筛选条件下符合的spuId列表
    /**
     * Gets a ProtoReader over the bytes from CommonUtil and decodes one whole message with the
     * reader overload.
     */
    public static ElementInfo decode(byte[] b) throws IOException {
        return decode(CommonUtil.getProtoReader(b));
    }
    @Override
    public int getItemType() {
        // TextUtils.equals accepts null, so a null name fails both literal checks and falls
        // through to ModuleTypeMap.
        if (TextUtils.equals(getName(), "topic")) {
            // Any topic whose type is not exactly "image", a null type included, counts as video.
            // For example, name "topic" with type "video" gives 1.
            if (TextUtils.equals(getType(), "image")) {
                return typeImage;
            } else {
                return typeVideo;
            }
        } else if (TextUtils.equals(getName(), "goods")){
            return typeGoods;
        } else {
            // Every other name, null included, is passed to ModuleTypeMap.getTypeId, and its
            // result is returned unchanged.
            int typeId = ModuleTypeMap.getTypeId(name);
            return  typeId;
        }
    }
    /**
     * Overwrites name, style, title, subtitle, tips, images, theme, goods, buttons, type and
     * extstr with the slide's values, then returns this for chaining. Videos, slides, hashtags,
     * playIcon and the other fields keep their current values. The lists are assigned as the
     * SlideInfo getters return them; no copy is made here.
     */
    public ElementInfo convertFromSlideInfo(SlideInfo slideInfo) {
        this.setName(slideInfo.getName());
        this.setStyle(slideInfo.getStyle());
        this.setTitle(slideInfo.getTitle());
        this.setSubtitle(slideInfo.getSubTitle());
        this.setTips(slideInfo.getTips());
        this.setImages(slideInfo.getImages());
        this.setTheme(slideInfo.getTheme());
        this.setGoods(slideInfo.getGoods());
        this.setButtons(slideInfo.getButtons());
        this.setType(slideInfo.getType());
        this.setExtstr(slideInfo.getExtstr());
        return this;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public String getTheme() {
        return theme;
    }

    public List<GoodsInfo> getGoods() {
        return goods;
    }

    public List<ButtonInfo> getButtons() {
        return buttons;
    }

    public String getType() {
        return type;
    }

    public List<VideoInfo> getVideos() {
        return videos;
    }

    public List<SlideInfo> getSlides() {
        return slides;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setGoods(List<GoodsInfo> goods) {
        this.goods = goods;
    }

    public void setButtons(List<ButtonInfo> buttons) {
        this.buttons = buttons;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideos(List<VideoInfo> videos) {
        this.videos = videos;
    }

    public void setSlides(List<SlideInfo> slides) {
        this.slides = slides;
    }

    public List<String> getHashtags() {
        return hashtags;
    }

    public void setHashtags(List<String> hashtags) {
        this.hashtags = hashtags;
    }

    public String getExtstr() {
        return extstr;
    }

    public void setExtstr(String extstr) {
        this.extstr = extstr;
    }

    public List<ElementDailyPickBean> getDailyPicks() {
        return dailyPicks;
    }

    public void setDailyPicks(List<ElementDailyPickBean> dailyPicks) {
        this.dailyPicks = dailyPicks;
    }

    public WeekInfo getWeekInfo() {
        return weekInfo;
    }

    public void setWeekInfo(WeekInfo weekInfo) {
        this.weekInfo = weekInfo;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public List<SiftListInfo> getSiftList() {
        return siftList;
    }

    public void setSiftList(List<SiftListInfo> siftList) {
        this.siftList = siftList;
    }

    public NewProductInfo getNewProductInfo() {
        return newProductInfo;
    }

    public void setNewProductInfo(NewProductInfo newProductInfo) {
        this.newProductInfo = newProductInfo;
    }

    public ArrayList<MultipleSpuBean> getMultipleSpuInfo() {
        return multipleSpuInfo;
    }

    public void setMultipleSpuInfo(ArrayList<MultipleSpuBean> multipleSpuInfo) {
        this.multipleSpuInfo = multipleSpuInfo;
    }

    @Override
    public String toString() {
        // Lists are printed through their own toString. multipleSpuInfo is not part of the output.
        return "ElementInfo{" +
                "name='" + name + '\'' +
                ", style=" + style +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", tips='" + tips + '\'' +
                ", images=" + images +
                ", theme='" + theme + '\'' +
                ", goods=" + goods +
                ", buttons=" + buttons +
                ", type='" + type + '\'' +
                ", videos=" + videos +
                ", slides=" + slides +
                ", hashtags=" + hashtags +
                ", extstr='" + extstr + '\'' +
                ", playIcon=" + playIcon +
                ", dailyPicks=" + dailyPicks +
                ", weekInfo=" + weekInfo +
                ", shopInfo=" + shopInfo +
                ", siftList=" + siftList +
                ", newProductInfo=" + newProductInfo +
                '}';
    }

    /**
     * Reads fields until nextTag returns -1, which ends the message opened by beginMessage. A
     * scalar tag that appears twice keeps its last value. Repeated tags (6, 8, 9, 10, 12, 13, 14)
     * append one element per occurrence; for example, three tag-8 entries give a goods list of
     * size three.
     */
    public static ElementInfo decode(ProtoReader reader) throws IOException {
        ElementInfo value = new ElementInfo();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    value.name = ProtoAdapter.STRING.decode(reader);
                    // continue restarts the while loop, so no case falls through into the next
                    // one.
                    continue;
                case 2:
                    value.style = ProtoAdapter.INT32.decode(reader);
                    continue;
                case 3:
                    value.title = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 4:
                    value.subtitle = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 5:
                    value.tips = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 6:
                    value.images.add(ImageInfo.decode(reader));
                    continue;
                case 7:
                    value.theme = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 8:
                    value.goods.add(GoodsInfo.decode(reader));
                    continue;
                case 9:
                    value.buttons.add(ButtonInfo.decode(reader));
                    continue;
                case 10:
                    value.slides.add(SlideInfo.decode(reader));
                    continue;
                case 11:
                    value.type = ProtoAdapter.STRING.decode(reader);
                    continue;
                case 12:
                    value.videos.add(VideoInfo.decode(reader));
                    continue;
                case 13:
                    value.siftList.add(SiftListInfo.decode(reader));
                    continue;
                case 14:
                    value.hashtags.add(ProtoAdapter.STRING.decode(reader));
                    continue;
                case 15:
                    value.playIcon = ProtoAdapter.BOOL.decode(reader);
                    continue;
                case 16:
                    value.extstr = ProtoAdapter.STRING.decode(reader);
                    continue;
                // Tags with no case here are read with the raw adapter for their wire encoding so
                // the reader stays aligned on the next tag; their values are dropped.
                default:
                    // skip unknown fields
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    continue;
            }
        }
        // Closes the scope opened by beginMessage so that a caller sharing this reader resumes
        // after this element. The unknown fields it returns are not stored.
        reader.endMessageAndGetUnknownFields(token);
        return value;
    }
}
