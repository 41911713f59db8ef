/*
 * Describes a filter entry with a path, a title and child entries, decoded from protobuf wire
 * data. decode recurses on the same ProtoReader for every tag 3, so the child tree is rebuilt in
 * wire order. spinnerIndex and tabIndex are never set by decode and keep 0 until their setters
 * run.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class SiftListInfo implements Serializable{

  private String title;
  private String path;
  private List<SiftListInfo> children = new ArrayList<>();
  private int spinnerIndex = 0;
  private int tabIndex = 0;

  public static SiftListInfo decode(byte[] buf) throws IOException {
    Buffer source = new Buffer().write(buf);
    return SiftListInfo.decode(new ProtoReader(source));
  }

  /**
   * Returns the held list itself, so changes made through it show up in this object.
   */
  public List<SiftListInfo> getChildren() {
    return children;
  }

  public String getPath() {
    return path;
  }

  public int getSpinnerIndex() {
    return spinnerIndex;
  }

  public int getTabIndex() {
    return tabIndex;
  }

  public String getTitle() {
    return title;
  }

  public void setChildren(List<SiftListInfo> children) {
    this.children = children;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setSpinnerIndex(int spinnerIndex) {
    this.spinnerIndex = spinnerIndex;
  }

  public void setTabIndex(int tabIndex) {
    this.tabIndex = tabIndex;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String toString() {
    return "SiftListInfo{" +
            "path='" + path + '\'' +
            ", title='" + title + '\'' +
            ", children=" + children +
            '}';
  }

  /**
   * Stores the given list as is; passing null leaves children null, unlike the no-argument
   * constructor's empty list.
   */
  public SiftListInfo(String title, String path, List<SiftListInfo> children) {
    this.title = title;
    this.path = path;
    this.children = children;
  }

  public SiftListInfo() {
  }

  /**
   * Tag 1 is path and tag 2 is title, the reverse of the constructor's argument order. A decoded
   * entry always has a non-null children list, which is empty when no tag 3 appears.
   */
  public static SiftListInfo decode(ProtoReader reader) throws IOException {
    SiftListInfo siftListInfo = new SiftListInfo();
    long token = reader.beginMessage();
    int tag;
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1:
          siftListInfo.path = ProtoAdapter.STRING.decode(reader);
          break;
        case 2:
          siftListInfo.title = ProtoAdapter.STRING.decode(reader);
          break;
        case 3:
          siftListInfo.children.add(SiftListInfo.decode(reader));
          break;
        default:
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
      }
    }
    reader.endMessage(token);
    return siftListInfo;
  }
}
