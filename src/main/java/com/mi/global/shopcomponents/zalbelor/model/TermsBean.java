/*
 * Holds the title and content text of a terms page.
 */
package com.mi.global.shopcomponents.zalbelor.model;

public class TermsBean {
    public String title;
    public String content;
}
