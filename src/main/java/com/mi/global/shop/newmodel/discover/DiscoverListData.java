/*
 * Wraps a page of discover posts in the result envelope inherited from BaseResult. decode sets
 * errno and errmsg from tags 1 and 2 and passes tag 3 to DiscoverList.decode. DiscoverList reads
 * three page counters as INT32 and decodes each tag-4 submessage with DiscoverLandData.decode,
 * appending it to discoveryList. Each level opens its message with beginMessage and closes it with
 * endMessage using its own token. A nested decode therefore consumes exactly its own bytes before
 * control returns to the parent loop.
 */
package com.mi.global.shop.newmodel.discover;

import com.mi.global.shop.newmodel.BaseResult;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DiscoverListData extends BaseResult {
    /**
     * 数据vo
     */
    public DiscoverList data;

    /**
     * The counters default to 0 when their tags are absent, and discoveryList defaults to empty.
     */
    public static class DiscoverList {
        /**
         * 总页数
         */
        public int totalPageNum;
        /**
         * 当前页
         */
        public int currentPageNum;
        /**
         * 当前每页显示条数
         */
        public int currentPageSize;

        /**
         * decode appends one post per tag-4 field and never compares the count with
         * currentPageSize.
         */
        public List<DiscoverLandData> discoveryList = new ArrayList<>();

        public static DiscoverList decode(byte[] bytes) throws IOException {
            final i.Buffer source = new i.Buffer().write(bytes);
            return decode(new ProtoReader(source));
        }

        public static DiscoverList decode(ProtoReader reader) throws IOException {
            DiscoverList obj = new DiscoverList();

            long token = reader.beginMessage();

            int tag;
            while ((tag = reader.nextTag()) != -1) {
                switch (tag) {
                    case 1:
                        obj.totalPageNum = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        obj.currentPageNum = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 3:
                        obj.currentPageSize = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        obj.discoveryList.add(DiscoverLandData.decode(reader));
                        break;
                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                }
            }
            reader.endMessage(token);
            return obj;
        }
    }

    public static DiscoverListData decode(byte[] bytes) throws IOException {
        final i.Buffer source = new i.Buffer().write(bytes);

        return decode(new ProtoReader(source));
    }

    public static DiscoverListData decode(ProtoReader reader) throws IOException {
        DiscoverListData obj = new DiscoverListData();

        long token = reader.beginMessage();

        int tag;
        while ((tag = reader.nextTag()) != -1) {
            switch (tag) {
                case 1:
                    // errno and errmsg belong to BaseResult. The tag numbers here decide which
                    // wire fields fill them.
                    obj.errno = ProtoAdapter.INT32.decode(reader);
                    break;
                case 2:
                    obj.errmsg = ProtoAdapter.STRING.decode(reader);
                    break;
                case 3:
                    // data stays null when tag 3 is missing, so code reading data.discoveryList
                    // has to allow for that.
                    obj.data = DiscoverList.decode(reader);
                    break;
                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
            }
        }
        reader.endMessage(token);
        return obj;
    }
}
