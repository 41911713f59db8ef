/*
 * Carries one slide's display data (text fields, image URLs, a style number, and lists of goods,
 * buttons, images and hashtags) and rebuilds it from protobuf wire data. The reader-based decode
 * reads tags in turn. For tags 6, 8 and 9 it delegates to the ImageInfo, GoodsInfo and ButtonInfo
 * decoders on the same ProtoReader and appends each result to its list. The extstr field holds a
 * JSON string that getTitleAlt parses on demand. The Gson SerializedName annotation on subtitle
 * names it for JSON mapping.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util3.Logger;

import okio.Buffer;

import org.json.JSONObject;

public class SlideInfo implements Serializable {

  private String type;
  private String title;
  @SerializedName("subtitle")
  private String subtitle;
  private String theme;
  private String name;
  private String tips;
  private String gotoUrl;
  private String imgUrlPc;
  private String imgUrlM;
  private String extstr;
  private int style;
  private int gaPosition;
  /**
   * Lists start empty so decode can append to them; setters replace the list object outright.
   */
  private List<String> hashtags = new ArrayList<>();
  private List<GoodsInfo> goods = new ArrayList<>();
  private List<ButtonInfo> buttons = new ArrayList<>();
  private List<ImageInfo> images = new ArrayList<>();


  public static SlideInfo decode(byte[] buf) throws IOException {
    Buffer source = new Buffer().write(buf);
    return SlideInfo.decode(new ProtoReader(source));
  }

  /**
   * Shared helper that reads one length-delimited string field at the reader's current position.
   */
  public static String decodeString(ProtoReader reader) throws IOException {
    return ProtoAdapter.STRING.decode(reader);
  }

  public List<ButtonInfo> getButtons() {
    return buttons;
  }

  public String getExtstr() {
    return extstr;
  }

  public int getGaPosition() {
    return gaPosition;
  }

  public List<GoodsInfo> getGoods() {
    return goods;
  }

  public String getGotoUrl() {
    return gotoUrl;
  }

  public List<ImageInfo> getImages() {
    return images;
  }

  public String getImgUrlM() {
    return imgUrlM;
  }

  public String getImgUrlPc() {
    return imgUrlPc;
  }

  public String getName() {
    return name;
  }

  public int getStyle() {
    return style;
  }

  public String getSubTitle() {
    return subtitle;
  }

  public String getTheme() {
    return theme;
  }

  public String getTips() {
    return tips;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Parses extstr as a JSON object on each call and returns its titleAlt entry, which optString
   * gives as an empty string when the key is absent. If parsing throws, for instance because
   * extstr is not valid JSON, the error is logged under the SlideInfo tag and an empty string is
   * returned.
   */
  public String getTitleAlt() {
    try {
      JSONObject jsonObject = new JSONObject(extstr);
      return jsonObject.optString("titleAlt");
    } catch (Exception e) {
      Logger.logError("SlideInfo", "format err");
    }
    return "";
  }

  public String getType() {
    return type;
  }

  public void setButtons(List<ButtonInfo> buttons) {
    this.buttons = buttons;
  }

  public void setExtstr(String extstr) {
    this.extstr = extstr;
  }

  public void setGaPosition(int gaPosition) {
    this.gaPosition = gaPosition;
  }

  public void setGoods(List<GoodsInfo> goods) {
    this.goods = goods;
  }

  public void setGotoUrl(String gotoUrl) {
    this.gotoUrl = gotoUrl;
  }

  public void setImages(List<ImageInfo> images) {
    this.images = images;
  }

  public void setImgUrlM(String imgUrlM) {
    this.imgUrlM = imgUrlM;
  }

  public void setImgUrlPc(String imgUrlPc) {
    this.imgUrlPc = imgUrlPc;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public void setSubTitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setTheme(String theme) {
    this.theme = theme;
  }

  public void setTips(String tips) {
    this.tips = tips;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setType(String type) {
    this.type = type;
  }

  @Override
  public String toString() {
    return "SlideInfo{" +
            "title='" + title + '\'' +
            ", subTitle='" + subtitle + '\'' +
            ", gotoUrl='" + gotoUrl + '\'' +
            ", imgUrlPc='" + imgUrlPc + '\'' +
            ", imgUrlM='" + imgUrlM + '\'' +
            ", name='" + name + '\'' +
            ", style=" + style +
            ", tips='" + tips + '\'' +
            ", theme='" + theme + '\'' +
            ", goods=" + goods +
            ", buttons=" + buttons +
            ", images=" + images +
            ", extstr=" + extstr +
            '}';
  }

  public SlideInfo(String title, String subTitle, String gotoUrl, String imgUrlPc, String imgUrlM) {
    this.title = title;
    this.subtitle = subTitle;
    this.gotoUrl = gotoUrl;
    this.imgUrlPc = imgUrlPc;
    this.imgUrlM = imgUrlM;
  }

  public SlideInfo() {
  }

  /**
   * Tags 1 to 5, 7, 11 and 16 are single values, where a repeat overwrites the earlier one. Tags
   * 6, 8 and 9 are repeated messages that each add an element. Tag 2 is an int32 varint, so a
   * missing style stays 0. Tags with no case, such as 10, 12, 13 and 15, are read and skipped.
   * gaPosition and the URL fields are not read here and keep their defaults.
   */
  public static SlideInfo decode(ProtoReader reader) throws IOException {
    SlideInfo slideInfo = new SlideInfo();
    long token = reader.beginMessage();
    int tag;
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1:
          slideInfo.name = decodeString(reader);
          break;
        case 2:
          slideInfo.style = ProtoAdapter.INT32.decode(reader);
          break;
        case 3:
          slideInfo.title = decodeString(reader);
          break;
        case 4:
          slideInfo.subtitle = decodeString(reader);
          break;
        case 5:
          slideInfo.tips = decodeString(reader);
          break;
        case 6:
          slideInfo.images.add(ImageInfo.decode(reader));
          break;
        case 7:
          slideInfo.theme = decodeString(reader);
          break;
        case 8:
          slideInfo.goods.add(GoodsInfo.decode(reader));
          break;
        case 9:
          slideInfo.buttons.add(ButtonInfo.decode(reader));
          break;
        case 11:
          slideInfo.type = decodeString(reader);
          break;
        case 14:
          // Each tag 14 carries one hashtag; TextUtils.isEmpty treats null and zero-length strings
          // alike, so neither is added to the list.
          String hashtag = decodeString(reader);
          if (!TextUtils.isEmpty(hashtag)) {
            slideInfo.hashtags.add(hashtag);
          }
          break;
        case 16:
          slideInfo.extstr = ProtoAdapter.STRING.decode(reader);
          break;
        default:
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
      }
    }
    reader.endMessage(token);
    return slideInfo;
  }
}
