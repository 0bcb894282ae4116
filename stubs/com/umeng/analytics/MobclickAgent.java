package com.umeng.analytics;

/**
 * Stand-in for the Umeng analytics agent (an analytics service, not rebuilt): it keeps the page
 * collection mode and sends nothing.
 */
public class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    private static PageMode pageMode = PageMode.MANUAL;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
