/*
 * Decodes the express-tracking response: errno and errmsg from tags 1 and 2 into the BaseResult
 * fields, and the NewExpressInfoData payload from tag 5. The byte overload wraps the input and
 * delegates to the reader loop. Control then passes down through NewExpressInfoData to the inner
 * data decoder.
 */
package com.mi.global.shopcomponents.newmodel.expresstrack;


import java.io.IOException;
import com.google.gson.annotations.SerializedName;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import okio.Buffer;

public class NewExpressInfoResult extends BaseResult {
   @SerializedName("data")
   public NewExpressInfoData data;

   public NewExpressInfoResult() {}

   public static NewExpressInfoResult decode(byte[] bytes) throws IOException {
      Buffer buffer = new Buffer().write(bytes);
      return decode(new ProtoReader(buffer));
   }


   public static NewExpressInfoResult decode(ProtoReader reader) throws IOException {
      NewExpressInfoResult  message = new NewExpressInfoResult();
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
            case 5:
               // Tag 5, not 3, holds the payload here. If it is absent, data stays null.
               message.data = NewExpressInfoData.decode(reader);
               break;
            default:
               reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
         }
      }
      reader.endMessage(token);
      return message;
   }
}
