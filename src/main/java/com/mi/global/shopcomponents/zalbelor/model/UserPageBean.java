/*
 * Describes a user's page: id, avatar, name, liked value, share link, upload fields and a list of
 * PhotoInfoBean entries.
 */
package com.mi.global.shopcomponents.zalbelor.model;

import java.util.List;

public class UserPageBean {
    public long id;
    public String avatar;
    public List<PhotoInfoBean> photo_list;
    public String liked;
    public String name;
    public int self;
    public String share_url;
    public int allow_upload;
    public int upload_num;
}
