/*
 * Represents a navigation node with text, icon and link strings and a list of child nodes, built
 * from protobuf wire data. decode calls itself on the same ProtoReader for each tag 5, so a nested
 * tree is read depth first.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class NavigationInfo{

  private String anchor;
  private String title;
  private String icon;
  private String cateImg;
  private String url;
  private int position;
  /**
   * Starts as an empty list so decode can append children without a null check; each occurrence of
   * tag 5 adds one node, in the order they appear.
   */
  private List<NavigationInfo> children = new ArrayList<>();


  public static NavigationInfo decode(byte[] buf) throws IOException {
    Buffer source = new Buffer().write(buf);
    return NavigationInfo.decode(new ProtoReader(source));
  }

  public String getAnchor() {
    return anchor;
  }

  public String getCateImg() {
    return cateImg;
  }

  public String getIcon() {
    return icon;
  }

  public int getPosition() {
    return position;
  }

  public String getTitle() {
    return title;
  }

  public void setAnchor(String anchor) {
    this.anchor = anchor;
  }

  public void setCateImg(String cateImg) {
    this.cateImg = cateImg;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public NavigationInfo(String title, String icon) {
    this.title = title;
    this.icon = icon;
  }

  public NavigationInfo() {
  }

  /**
   * Maps tag 1 to title, 2 to anchor, 3 to icon and 4 to url. cateImg and position are not read,
   * so a decoded node keeps null and 0 for them until the setters are used.
   */
  public static NavigationInfo decode(ProtoReader reader) throws IOException {
    NavigationInfo navigationInfo = new NavigationInfo();
    long token = reader.beginMessage();
    int tag;
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1:
          navigationInfo.title = ProtoAdapter.STRING.decode(reader);
          break;
        case 2:
          navigationInfo.anchor = ProtoAdapter.STRING.decode(reader);
          break;
        case 3:
          navigationInfo.icon = ProtoAdapter.STRING.decode(reader);
          break;
        case 4:
          navigationInfo.url = ProtoAdapter.STRING.decode(reader);
          break;
        case 5:
          navigationInfo.children.add(NavigationInfo.decode(reader));
          break;
        default:
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
      }
    }
    reader.endMessage(token);
    return navigationInfo;
  }
}
