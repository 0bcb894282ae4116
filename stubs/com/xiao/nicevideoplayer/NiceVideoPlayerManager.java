package com.xiao.nicevideoplayer;

/**
 * Stand-in for NiceVideoPlayer's manager (not served), under the name the code uses: a() is the
 * one manager, b() releases the player that last started.
 */
public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() {
        return INSTANCE;
    }

    void set(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
