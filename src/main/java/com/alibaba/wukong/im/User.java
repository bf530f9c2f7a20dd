/*
 * Exposes only accessors for one user's profile; being Serializable, it can be written out, and
 * extensions are read one key at a time or as a whole map.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.Map;

/**
 * An IM user's profile.
 */
public interface User extends Serializable {

    long openId();

    long version();

    String nickname();

    String nicknamePinyin();

    int gender();

    String avatar();

    String remark();

    long birthday();

    String city();

    String countryCode();

    String mobile();

    boolean isActive();

    String extension(String name);

    Map<String, String> extension();
}
