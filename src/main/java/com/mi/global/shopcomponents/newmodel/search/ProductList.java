/*
 * Models a search result page: Data holds the query fields, a DataProviderBean with paging counts,
 * product entries and adapt filters, and a tree of AllCategoriesBean nodes whose child lists nest
 * further levels. The top level and nested holders start with empty objects and lists, so readers
 * can walk those members without null checks.
 */
package com.mi.global.shopcomponents.newmodel.search;

import com.mi.global.shopcomponents.newmodel.BaseResult;
import com.xiaomi.elementcell.bean.EnergyBundle;
import com.xiaomi.elementcell.bean.EnergyInfo;
import com.xiaomi.elementcell.bean.MarketingTag;

import java.util.ArrayList;
import java.util.List;

public class ProductList extends BaseResult{
    public int error;

    public String msg;

    public boolean security;

    public Data data = new Data();

    public static class Data {
        public String cat;
        public String keyword;
        public DataProviderBean dataProvider = new DataProviderBean();
        public List<AllCategoriesBean> allCategories = new ArrayList<>();
        public List<AllCategoriesBean> allCategories_level = new ArrayList<>();
    }

    public static class DataProviderBean {
        public int total_count;
        public int total_pages;
        /**
         * current_page is a String while the totals are ints, so callers must parse it before
         * comparing.
         */
        public String current_page;
        public int all_is_cos;
        public List<ProductPair> data = new ArrayList<>();
        public List<AllAdapt> all_adapt = new ArrayList<>();

    }

    /**
     * Each entry wraps one ProductBean, which starts as an empty object rather than null.
     */
    public static class ProductPair {
        public ProductBean product = new ProductBean();
    }

    public static class ProductBean {
        public String id ;
        public String name ;
        public String image ;
        public String item_link ;
        public ArrayList<String> comb_second_spec = new ArrayList<>();
        public String price_max ;
        public String price_min ;
        public long is_cos ;
        public long is_new ;
        public String discount;
        public String show_market_price;
        public String show_sales_price;
        public String is_sale;

        public List<MarketingTag> marketing_tags;

        public List<EnergyInfo> energy;

        public List<EnergyBundle> bundle_compliance_label;

    }

    public static class AllAdapt {
        public String adapt_id;
        public String adapt_name;
        /**
         * isChecked is not set by the constructor and starts false.
         */
        public boolean isChecked;

        public AllAdapt(String adapt_id, String adapt_name) {
            this.adapt_id = adapt_id;
            this.adapt_name = adapt_name;
        }
    }

    public static class AllCategoriesBean {
        public String is_highlight;
        public String parent_id;
        public String parent_cate_name;
        public long cat_level;
        public ArrayList<AllCategoriesBean> child = new ArrayList<>();;
        public String cat_id;
        public String cat_name;
        public String cat_tag;

        /**
         * Uses the name as the tag, so new AllCategoriesBean("12", "Phones") gets cat_tag
         * "Phones"; is_highlight, the parent fields and cat_level stay at their defaults.
         */
        public AllCategoriesBean(String catId , String catName){
            this(catId , catName , catName);
        }

        public AllCategoriesBean(String catId , String catName , String catTag){
            cat_id = catId;
            cat_name = catName;
            cat_tag = catTag;
        }
    }
}
