/*
 * Accumulates origin-target navigation steps into one process-wide string, read back as an
 * arrow-joined chain.
 */
package com.mi.global.shopcomponents.ui;

public class NavigationTrace {
    private static String trace = "";

    public static void addStep(String origin,String target){
        trace += "{"+origin+"}::"+"{"+target+"}->";
    }

    public static void reset(){
        trace = "";
    }

    public static String getTrace() {
        // Drops the trailing "->", so "{A}::{B}->" becomes "{A}::{B}".
        if(trace.length() > 2){
            return trace.substring(0,trace.length() - 2);
        }
        return trace;
    }
}
