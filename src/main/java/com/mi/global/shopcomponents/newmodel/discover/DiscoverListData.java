/*
 * Decodes a paged discover response from protobuf: the outer message carries the inherited errno
 * and errmsg plus a DiscoverList under tag 3. DiscoverList holds the page counters and appends one
 * DiscoverLandData for each tag-4 field, each decoded on the same reader. Both levels follow the
 * same loop: read tags until nextTag returns -1, skip unknown ones by their wire encoding, then
 * close with endMessage.
 */
package com.mi.global.shopcomponents.newmodel.discover;


import java.io.IOException;
import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class DiscoverListData extends BaseResult {
    /**
     * Stays null when tag 3 is absent from the message.
     */
    public DiscoverList data;

    public static DiscoverListData decode(byte[] bytes) throws IOException {
        return decode(new ProtoReader(new Buffer().write(bytes)));
    }

    public static class DiscoverList {
        public int totalPageNum;
        public int currentPageNum;
        public int currentPageSize;
        /**
         * Starts empty; a page with three tag-4 entries ends with three DiscoverLandData objects
         * in wire order.
         */
        public List<DiscoverLandData> discoveryList = new ArrayList<>();

        public static DiscoverList decode(byte[] bytes) throws IOException {
            return decode(new ProtoReader(new Buffer().write(bytes)));
        }

        public static DiscoverList decode(ProtoReader reader) throws IOException {
            DiscoverList message = new DiscoverList();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // The three counters are int32 varints; any counter that is missing keeps
                        // the int default of 0.
                        message.totalPageNum = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        message.currentPageNum = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 3:
                        message.currentPageSize = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        message.discoveryList.add(DiscoverLandData.decode(reader));
                        break;
                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(token);
            return message;
        }
    }

    public static DiscoverListData decode(ProtoReader reader) throws IOException {
        DiscoverListData message = new DiscoverListData();
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    // errno and errmsg are inherited fields; the loop accepts tags in any order,
                    // so tags 1 and 2 may be filled before or after data.
                    message.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    message.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    message.data = DiscoverList.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(token);
        return message;
    }
}
