/*
 * Models a page's component tree: page metadata plus a list of layouts, each holding child
 * elements. Decoding runs top-down with Wire: ComponentInfo.decode reads the page info and each
 * layout message, and Layouts.decode reads its own fields and each child through
 * ElementInfo.decode. All the nested decodes share one ProtoReader, so each must consume exactly
 * its own message. Layouts also serves as a multi-item list entity whose view type comes from its
 * first child's name.
 */
package com.xiaomi.elementcell.bean;

import java.io.IOException;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

import storefront.ModuleTypeMap;

/*
组件数据
 */
public class ComponentInfo implements Serializable {

    private PageInfo pageInfo;
    /**
     * Starts as an empty list so decode can append layouts without a null check; setLayouts and
     * the two-argument constructor store whatever list the caller passes, as given.
     */
    private List<Layouts> layouts = new ArrayList<>();

    public List<Layouts> getLayouts() {
        return layouts;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setLayouts(List<Layouts> layouts) {
        this.layouts = layouts;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static ComponentInfo decode(byte[] data) throws IOException {
        return decode(new ProtoReader(new Buffer().write(data)));
    }

    public ComponentInfo(PageInfo pageInfo, List<Layouts> layouts) {
        this.pageInfo = pageInfo;
        this.layouts = layouts;
    }

    public ComponentInfo() {
    }

    /**
     * Each repeated tag 3 appends one layout, keeping wire order; tag 2 is not read and falls to
     * the default branch.
     */
    public static ComponentInfo decode(ProtoReader reader) throws IOException {
        ComponentInfo info = new ComponentInfo();
        // The beginMessage token goes back to endMessage so the reader can confirm this message
        // was read to its end.
        long mLong = reader.beginMessage();
        while (true) {
            int t = reader.nextTag();
            if (t == -1) {
                break;
            }
            switch (t) {
                case 1:
                    // The nested decode consumes the page message's bytes from the shared reader;
                    // a second tag 1 replaces the first.
                    info.pageInfo = PageInfo.decode(reader);
                    break;
                case 3:
                    info.layouts.add(Layouts.decode(reader));
                    break;

                default:
                    reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                    break;
            }
        }
        reader.endMessage(mLong);
        return info;
    }

    public static class PageInfo implements Serializable {
        private long pageId;//页面id
        private long treeId;//组件树id
        private String name;//页面名称
        private int type;//页面类型
        private String path;//路由地址


        public String getName() {
            return name;
        }

        public long getPageId() {
            return pageId;
        }

        public String getPath() {
            return path;
        }

        public long getTreeId() {
            return treeId;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Takes an int and widens it to long, so ids beyond the int range can come only from
         * decode.
         */
        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTreeId(int treeId) {
            this.treeId = treeId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static PageInfo decode(byte[] data) throws IOException {
            return decode(new ProtoReader(new Buffer().write(data)));
        }

        public PageInfo(int pageId, int treeId, String name, int type, String path) {
            this.pageId = pageId;
            this.treeId = treeId;
            this.name = name;
            this.type = type;
            this.path = path;
        }

        public PageInfo() {
        }

        /**
         * Ids are read as 64-bit values and the type as 32-bit; fields absent from the message
         * stay 0 or null.
         */
        public static PageInfo decode(ProtoReader reader) throws IOException {
            PageInfo info = new PageInfo();
            long mLong = reader.beginMessage();
            while (true) {
                int t = reader.nextTag();
                if (t == -1) {
                    break;
                }
                switch (t) {
                    case 1:
                        info.pageId = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 2:
                        info.treeId = ProtoAdapter.INT64.decode(reader);
                        break;
                    case 3:
                        info.name = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        info.type = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 5:
                        info.path = ProtoAdapter.STRING.decode(reader);
                        break;
                    default:
                        // Skips and discards any tag not handled above.
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            reader.endMessage(mLong);
            return info;
        }
    }

    /**
     * One layout row with its style, enable flag, margin and child elements; it doubles as a list
     * entity whose item type is picked from its first child.
     */
    public static class Layouts implements MultiItemEntity, Serializable {

        private int id;//布局的唯一标识
        private int style;//布局的样式id
        private int enable;//是否启用
        private String margin;//边距
        private List<ElementInfo> children = new ArrayList<>();//子布局内容

        public List<ElementInfo> getChildren() {
            return children;
        }

        public int getEnable() {
            return enable;
        }

        public int getId() {
            return id;
        }

        @Override
        public int getItemType() {
            // Only the first child decides: a layout with children A and B takes A's type id from
            // ModuleTypeMap.
            if (getChildren() != null && !getChildren().isEmpty() && getChildren().get(0) != null) {//根据module的 name 返回不同的type
                return ModuleTypeMap.getTypeId(getChildren().get(0).getName());
            } else {
                // No child list, an empty list or a null first child all fall back to type 0.
                return 0;
            }
        }

        public String getMargin() {
            return margin;
        }

        public int getStyle() {
            return style;
        }

        public void setChildren(List<ElementInfo> children) {
            this.children = children;
        }

        public void setEnable(int enable) {
            this.enable = enable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMargin(String margin) {
            this.margin = margin;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public static Layouts decode(byte[] data) throws IOException {
            return decode(new ProtoReader(new Buffer().write(data)));
        }

        public Layouts(int id, int style, int enable, String margin, List<ElementInfo> children) {
            this.id = id;
            this.style = style;
            this.enable = enable;
            this.margin = margin;
            // Stores the caller's list reference as it is.
            this.children = children;
        }

        public Layouts() {
        }

        /**
         * Tags 1 to 5 fill id, style, enable, margin and children in that order; each tag 5
         * appends one ElementInfo, so children keep wire order.
         */
        public static Layouts decode(ProtoReader reader) throws IOException {
            Layouts layouts = new Layouts();
            long mLong = reader.beginMessage();
            while (true) {
                int t = reader.nextTag();
                if (t == -1) {
                    break;
                }
                switch (t) {
                    case 1:
                        layouts.id = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 2:
                        layouts.style = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 3:
                        layouts.enable = ProtoAdapter.INT32.decode(reader);
                        break;
                    case 4:
                        layouts.margin = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        // ElementInfo.decode reads one nested child message from the shared
                        // reader.
                        layouts.children.add(ElementInfo.decode(reader));
                        break;
                    default:
                        reader.peekFieldEncoding().rawProtoAdapter().decode(reader);
                        break;
                }
            }
            // Checks that the reader stopped exactly at this layout's end before control returns
            // to the parent decode.
            reader.endMessage(mLong);
            return layouts;
        }
    }
}
