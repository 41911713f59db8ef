/*
 * Holds a week response: a WeekInfo payload, a security flag and an untyped common value.
 */
package com.mi.global.shopcomponents.newmodel.storelayout;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.xiaomi.elementcell.bean.week.WeekInfo;

public class WeekBean extends BaseResult{
    public Object common;
    public boolean security;
    public WeekInfo data;
}
