/*
 * Decodes a protobuf response into a BaseResult subclass. Tags 1 and 2 set the inherited errno and
 * errmsg, and tag 3 sets the NewUpData payload. The byte overload wraps the input in a buffer and
 * delegates to the reader overload. Fields whose tags never appear keep their Java defaults, so
 * data stays null without tag 3.
 */
package com.mi.global.shopcomponents.newmodel.discover;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewUpResult extends BaseResult {
   @SerializedName("data")
   public NewUpData data;

   public NewUpResult(){}

   public static NewUpResult decode(byte[] bytes) throws IOException {
      Buffer buffer = new Buffer().write(bytes);
      return decode(new ProtoReader(buffer));
   }

   public static NewUpResult decode(ProtoReader reader) throws IOException {
      NewUpResult  message = new NewUpResult();
      long token = reader.beginMessage();
      while (true) {
         int tag = reader.nextTag();
         if (tag == -1) {
            break;
         }
         switch (tag) {
            case 1:
               message.errno = ProtoAdapter.INT32.decode(reader);
               break;
            case 2:
               message.errmsg = ProtoAdapter.STRING.decode(reader);
               break;
            case 3:
               // The nested message is decoded from the same reader, so its begin/end scope must
               // close before this loop reads the next tag.
               message.data = NewUpData.decode(reader);
               break;
             default:
                // Unknown tags are skipped by their wire encoding instead of failing the decode.
                reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }

      }
      reader.endMessage(token);
      return message;
   }
}
