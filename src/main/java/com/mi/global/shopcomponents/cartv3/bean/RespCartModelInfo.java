package com.mi.global.shopcomponents.cartv3.bean;

import com.mi.global.shopcomponents.newmodel.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer to the cart's service block: a page layout whose first child carries the
 * block (a CartModelInfo) as a JSON string in extstr.
 */
public class RespCartModelInfo extends BaseResult {

    public Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<Layout> layouts = new ArrayList<>();

        public List<Layout> getLayouts() {
            return layouts;
        }
    }

    public static class Layout {
        public List<Child> children = new ArrayList<>();

        public List<Child> getChildren() {
            return children;
        }
    }

    public static class Child {
        public String extstr;

        public String getExtstr() {
            return extstr;
        }
    }
}
