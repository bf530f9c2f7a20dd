package com.alibaba.wukong.im;

public class IMConstants {

    /**
     * When false the SDK asks the server for no user profiles and builds them from open ids alone.
     */
    public static boolean USER_AVAILABLE = true;
}
