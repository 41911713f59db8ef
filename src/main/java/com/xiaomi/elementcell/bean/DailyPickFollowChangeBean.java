/*
 * Serializable holder of a layout position, view type, child position and follow flag.
 */
package com.xiaomi.elementcell.bean;

import java.io.Serializable;

public class DailyPickFollowChangeBean implements Serializable {
    public int layoutPosition;
    public int viewType;
    public int childrenPosition;
    public boolean isFollow;

}
