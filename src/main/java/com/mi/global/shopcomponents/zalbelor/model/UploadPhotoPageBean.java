/*
 * Describes an upload page whose photo_info and person_info sections share the UploadPhotoBean
 * type, which holds a list of input items and a note.
 */
package com.mi.global.shopcomponents.zalbelor.model;

import java.util.List;

public class UploadPhotoPageBean {
    public UploadPhotoBean photo_info;
    public String title;
    public UploadPhotoBean person_info;

    public static class UploadPhotoBean {
        public List<UploadInfoItemsBean> item;
        public String note;
    }

    public static class UploadInfoItemsBean {
        public int is_must;
        public String type;
        public String title;
        public IconBean icon;
        public int character_num;

        /**
         * This IconBean is a separate type from SecondScreenBean's, even though both hold normal
         * and special strings.
         */
        public static class IconBean {
            public String normal;
            public String special;
        }
    }
}
