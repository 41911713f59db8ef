package com.mi.global.shopcomponents.zalbelor.model.api;

import com.mi.global.shopcomponents.zalbelor.model.GameBean;

import java.util.List;

/**
 * The competitions of the activity (the comp list API); comp_list is null when absent.
 */
public class GameListApiBean {
    public List<GameBean> comp_list;
}
