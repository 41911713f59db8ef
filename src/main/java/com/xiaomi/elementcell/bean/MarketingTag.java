/*
 * Models a marketing label made of a type, a subtype and a text, plus up to four optional detail
 * records, and rebuilds it from protobuf wire data through Wire's ProtoReader. MarketingTag.decode
 * walks the outer message. For tags 4 to 7 it calls the matching nested class's reader-based
 * decode on the same reader, which consumes that embedded message before control returns to the
 * outer loop. Each class also has a byte-array decode that copies the bytes into an okio Buffer
 * and delegates to its reader-based form. Detail fields not present in the data stay null.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;

import okio.Buffer;

public class MarketingTag implements Serializable {

  private String type;
  /**
   * Unlike the other fields this one is public, so it can be changed directly as well as through
   * setSub_type.
   */
  public String subtype;
  private String tag_text;
  private GiftExtend gift_extend;
  private InterestfreeExtend interestfree_extend;
  private DiscountExtend discount_extend;
  private CommentExtend comment_extend;

  /**
   * Carries one image string; decode maps only tag 2 to it.
   */
  public static class GiftExtend implements Serializable {
    private String image;

    public static GiftExtend decode(byte[] buf) throws IOException {
      Buffer source = new Buffer().write(buf);
      return GiftExtend.decode(new ProtoReader(source));
    }

    public String getImage() {
      return image;
    }

    public void setImage(String mImage) {
      this.image = mImage;
    }

    @Override
    public String toString() {
      return "GiftExtend{" +
        "image='" + image + '\'' +
        '}';
    }

    /**
     * Only tag 2 fills image. Every other tag, tag 1 included, is consumed by the default branch
     * so that the next nextTag call starts on a field boundary.
     */
    public static GiftExtend decode(ProtoReader reader) throws IOException {
      GiftExtend giftExtend = new GiftExtend();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 2:
            giftExtend.image = ProtoAdapter.STRING.decode(reader);
            break;
          default:
            reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
      reader.endMessage(token);
      return giftExtend;
    }
  }

  /**
   * Boxed Float and Integer fields let an absent value stay null instead of reading as 0.
   */
  public static class InterestfreeExtend implements Serializable {

    private Float interest;
    private Integer months;

    public static InterestfreeExtend decode(byte[] buf) throws IOException {
      Buffer source = new Buffer().write(buf);
      return InterestfreeExtend.decode(new ProtoReader(source));
    }

    public Float getInterest() {
      return interest;
    }

    public Integer getMonths() {
      return months;
    }

    public void setInterest(Float interest) {
      this.interest = interest;
    }

    public void setMonths(Integer months) {
      this.months = months;
    }

    @Override
    public String toString() {
      return "InterestfreeExtend{" +
        "interest='" + interest + '\'' +
        "months='" + months + '\'' +
        '}';
    }

    public InterestfreeExtend(Float interest, Integer months) {
      this.interest = interest;
      this.months = months;
    }

    public InterestfreeExtend() {
    }

    /**
     * Tag 1 is decoded as a protobuf float (fixed 32-bit) and tag 2 as an int32 varint; if the
     * same tag appears twice, the later value replaces the earlier one.
     */
    public static InterestfreeExtend decode(ProtoReader reader) throws IOException {
      InterestfreeExtend interestfreeExtend = new InterestfreeExtend();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            interestfreeExtend.interest = ProtoAdapter.FLOAT.decode(reader);
            break;
          case 2:
            interestfreeExtend.months = ProtoAdapter.INT32.decode(reader);
            break;
          default:
            reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
      reader.endMessage(token);
      return interestfreeExtend;
    }
  }

  /**
   * Holds the discount as a string, so its format is whatever the sender wrote; decode reads it
   * from tag 1.
   */
  public static class DiscountExtend implements Serializable {
    private String discount;

    public static DiscountExtend decode(byte[] buf) throws IOException {
      Buffer source = new Buffer().write(buf);
      return DiscountExtend.decode(new ProtoReader(source));
    }

    public String getDiscount() {
      return discount;
    }

    public void setDiscount(String discount) {
      this.discount = discount;
    }

    @Override
    public String toString() {
      return "DiscountExtend{" +
        "discount='" + discount + '\'' +
        '}';
    }

    public static DiscountExtend decode(ProtoReader reader) throws IOException {
      DiscountExtend discountExtend = new DiscountExtend();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            discountExtend.discount = ProtoAdapter.STRING.decode(reader);
            break;
          default:
            reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
      reader.endMessage(token);
      return discountExtend;
    }
  }

  /**
   * Pairs a score kept as a string with an Integer count, both left null when missing.
   */
  public static class CommentExtend implements Serializable {
    private String score;
    private Integer comments;

    public static CommentExtend decode(byte[] buf) throws IOException {
      Buffer source = new Buffer().write(buf);
      return CommentExtend.decode(new ProtoReader(source));
    }

    public Integer getComments() {
      return comments;
    }

    public String getScore() {
      return score;
    }

    public void setComments(Integer comments) {
      this.comments = comments;
    }

    public void setScore(String score) {
      this.score = score;
    }

    @Override
    public String toString() {
      return "CommentExtend{" +
        "score='" + score + '\'' +
        "comments='" + comments + '\'' +
        '}';
    }

    /**
     * Tag 1 fills score and tag 2 fills comments; unknown tags are read and discarded, so data
     * carrying extra fields still decodes.
     */
    public static CommentExtend decode(ProtoReader reader) throws IOException {
      CommentExtend commentExtend = new CommentExtend();
      long token = reader.beginMessage();
      int tag;
      while ((tag = reader.nextTag()) != -1) {
        switch (tag) {
          case 1:
            commentExtend.score = ProtoAdapter.STRING.decode(reader);
            break;
          case 2:
            commentExtend.comments = ProtoAdapter.INT32.decode(reader);
            break;
          default:
            reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
        }
      }
      reader.endMessage(token);
      return commentExtend;
    }
  }

  /**
   * Copies buf into a fresh okio Buffer and decodes the whole array as a single MarketingTag
   * message.
   */
  public static MarketingTag decode(byte[] buf) throws IOException {
    Buffer source = new Buffer().write(buf);
    return MarketingTag.decode(new ProtoReader(source));
  }

  public String getType() {
    return type;
  }

  public CommentExtend getComment_Extend() {
    return comment_extend;
  }

  public DiscountExtend getDiscount_Extend() {
    return discount_extend;
  }

  public GiftExtend getGift_extend() {
    return gift_extend;
  }

  public InterestfreeExtend getInterestfree_Extend() {
    return interestfree_extend;
  }

  public String getSub_type() {
    return subtype;
  }

  public String getTag_text() {
    return tag_text;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setComment_Extend(CommentExtend commentExtend) {
    this.comment_extend = commentExtend;
  }

  public void setDiscount_Extend(DiscountExtend discountExtend) {
    this.discount_extend = discountExtend;
  }

  public void setGift_Extend(GiftExtend giftExtend) {
    this.gift_extend = giftExtend;
  }

  public void setInterestfree_Extend(InterestfreeExtend interestfreeExtend) {
    this.interestfree_extend = interestfreeExtend;
  }

  public void setSub_type(String sub_type) {
    this.subtype = sub_type;
  }

  public void setTag_text(String tag_text) {
    this.tag_text = tag_text;
  }

  /**
   * Prints type, subtype and the interest-free, discount and comment records; tag_text and
   * gift_extend do not appear in the output.
   */
  @Override
  public String toString() {
    return "MarketingTag{" +
      "type='" + type + '\'' +
      "subtype='" + subtype + '\'' +
      "interestfree_extend='" + interestfree_extend + '\'' +
      "discount_extend='" + discount_extend + '\'' +
      "comment_extend='" + comment_extend + '\'' +
      '}';
  }

  /**
   * Sets all seven fields at once; the second argument goes into the public subtype field.
   */
  public MarketingTag(String type, String sub_type, String tag_text, GiftExtend giftExtend, InterestfreeExtend interestfree_extend, DiscountExtend discount_extend, CommentExtend comment_extend) {
    this.type = type;
    this.subtype = sub_type;
    this.tag_text = tag_text;
    this.gift_extend = giftExtend;
    this.interestfree_extend = interestfree_extend;
    this.discount_extend = discount_extend;
    this.comment_extend = comment_extend;
  }

  public MarketingTag() {
  }


  /**
   * Tags 1 to 3 are strings for type, subtype and tag_text. Tags 4 to 7 each start a nested
   * message that the matching class's decode reads to its end before returning. Any other tag is
   * skipped through the raw adapter for its wire encoding. After the loop, endMessage with the
   * token from beginMessage closes this message; in a nested call this returns the reader to the
   * enclosing message. For example, bytes holding only tag 6 yield a tag whose discount_extend is
   * set and whose other six fields are null.
   */
  public static MarketingTag decode(ProtoReader reader) throws IOException {
    MarketingTag marketingTag = new MarketingTag();
    long token = reader.beginMessage();
    int tag;
    while ((tag = reader.nextTag()) != -1) {
      switch (tag) {
        case 1:
          marketingTag.type = ProtoAdapter.STRING.decode(reader);
          break;
        case 2:
          marketingTag.subtype = ProtoAdapter.STRING.decode(reader);
          break;
        case 3:
          marketingTag.tag_text = ProtoAdapter.STRING.decode(reader);
          break;
        case 4:
          marketingTag.gift_extend = GiftExtend.decode(reader);
          break;
        case 5:
          marketingTag.interestfree_extend = InterestfreeExtend.decode(reader);
          break;
        case 6:
          marketingTag.discount_extend = DiscountExtend.decode(reader);
          break;
        case 7:
          marketingTag.comment_extend = CommentExtend.decode(reader);
          break;
        default:
          reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
      }
    }
    reader.endMessage(token);
    return marketingTag;
  }
}
