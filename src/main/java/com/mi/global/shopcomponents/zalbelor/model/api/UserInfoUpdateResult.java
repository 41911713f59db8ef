package com.mi.global.shopcomponents.zalbelor.model.api;

/**
 * The answer to saving the profile or uploading a photo: the id of the saved user entry.
 */
public class UserInfoUpdateResult {
    public long id;
}
