/*
 * Serializable holder for one list of daily-pick beans, set and read back through plain accessors.
 */
package com.xiaomi.elementcell.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description View的扩展属性实体
 */
public class ExtendsInfo implements Serializable {

    /**
     * Stays null until setDailyPick runs; null is also accepted there.
     */
    private List<ElementDailyPickBean> dailyPick;

    public List<ElementDailyPickBean> getDailyPick() {
        return dailyPick;
    }

    public void setDailyPick(List<ElementDailyPickBean> dailyPick) {
        this.dailyPick = dailyPick;
    }
}
