package com.xiaomi.shopviews.model.item;

import java.util.List;

/** One section of a config-driven page: its assemblies (the blocks it shows). */
public class SectionItem {
    public List<AssemblyInfo> assemblyInfo;

    /** One block of a section: what it shows, where it leads, and its extra JSON. */
    public static class AssemblyInfo {
        public String assemblyId;
        public String pageName;
        public String title;
        public String imageUrl;
        public String jumpUrl;
        /** Extra data of the block as JSON (a discover post: DiscoverExtraInfo). */
        public String extended;
    }
}
