/*
 * Holds an image's alt text and a set of per-screen-size source strings, filled in by decoding
 * protobuf wire data with Wire's ProtoReader. Each class has two decode entry points. One wraps a
 * byte array in an okio Buffer and hands it to the reader-based one, which reads fields by tag
 * until the message ends. ImageInfo.decode passes its tag 1 to Src.decode on the same reader, so
 * the nested message is read in place before the outer loop resumes.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;

import okio.Buffer;

public class ImageInfo implements Serializable {
  private String alt;
  private Src src;

  /**
   * Five optional strings keyed by screen class; any field absent from the wire data stays null.
   */
  public static class Src implements Serializable {

    private String widescreen;
    private String desktop;
    private String tablet;
    private String laptop;
    private String mobile;

    public static Src decode(byte[] buf) throws IOException {
      Buffer source = new Buffer().write(buf);
      return Src.decode(new ProtoReader(source));
    }

    public String getDesktop() {
      return desktop;
    }

    public String getLaptop() {
      return laptop;
    }

    public String getMobile() {
      return mobile;
    }

    public String getTablet() {
      return tablet;
    }

    public String getWidescreen() {
      return widescreen;
    }

    public void setDesktop(String desktop) {
      this.desktop = desktop;
    }

    public void setLaptop(String laptop) {
      this.laptop = laptop;
    }

    public void setMobile(String mobile) {
      this.mobile = mobile;
    }

    public void setTablet(String tablet) {
      this.tablet = tablet;
    }

    public void setWidescreen(String widescreen) {
      this.widescreen = widescreen;
    }

    @Override
    public String toString() {
      return "Src{" +
              "widescreen='" + widescreen + '\'' +
              ", desktop='" + desktop + '\'' +
              ", tablet='" + tablet + '\'' +
              ", laptop='" + laptop + '\'' +
              ", mobile='" + mobile + '\'' +
              '}';
    }

    public Src(String widescreen, String desktop, String tablet, String laptop, String mobile) {
      this.widescreen = widescreen;
      this.desktop = desktop;
      this.tablet = tablet;
      this.laptop = laptop;
      this.mobile = mobile;
    }

    public Src() {
    }

    /**
     * Reads tags 1 to 5, in the order they appear, into widescreen, desktop, tablet, laptop and
     * mobile. A repeated tag overwrites the earlier value. Any other tag's value is read and
     * dropped by the default branch, so the reader stays aligned for the next tag. nextTag returns
     * -1 once this message's bytes are used up, and endMessage must then get the token from
     * beginMessage to close the message.
     */
    public static Src decode(ProtoReader reader) throws IOException {
      Src src = new Src();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            src.widescreen = ProtoAdapter.STRING.decode(reader);
            break;
          case 2:
            src.desktop = ProtoAdapter.STRING.decode(reader);
            break;
          case 3:
            src.tablet = ProtoAdapter.STRING.decode(reader);
            break;
          case 4:
            src.laptop = ProtoAdapter.STRING.decode(reader);
            break;
          case 5:
            src.mobile = ProtoAdapter.STRING.decode(reader);
            break;
          default:
            reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
      reader.endMessage(token);
      return src;
    }
  }

  public static ImageInfo decode(byte[] buf) throws IOException {
    Buffer source = new Buffer().write(buf);
    return ImageInfo.decode(new ProtoReader(source));
  }

  public String getAlt() {
    return alt;
  }

  public Src getSrc() {
    return src;
  }

  public void setAlt(String alt) {
    this.alt = alt;
  }

  public void setSrc(Src src) {
    this.src = src;
  }

  @Override
  public String toString() {
    return "ImageInfo{" +
            "src=" + src +
            ", alt='" + alt + '\'' +
            '}';
  }

  public ImageInfo(Src src, String alt) {
    this.src = src;
    this.alt = alt;
  }

  public ImageInfo() {
  }

  /**
   * Tag 1 is a nested Src message and tag 2 is the alt string; with no tag 1 in the data, src
   * stays null, so callers of getSrc must allow for that.
   */
  public static ImageInfo decode(ProtoReader reader) throws IOException {
    ImageInfo imageInfo = new ImageInfo();
    long token = reader.beginMessage();
    int tag;
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1:
          imageInfo.src = Src.decode(reader);
          break;
        case 2:
          imageInfo.alt = ProtoAdapter.STRING.decode(reader);
          break;
        default:
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
      }
    }
    reader.endMessage(token);
    return imageInfo;
  }
}
