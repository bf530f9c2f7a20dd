package com.alibaba.wukong.im;

import java.io.Serializable;

/**
 * A custom notice pushed by the server, posted as com.alibaba.wukong.CUSTOM_DATA.
 */
public class CustomData implements Serializable {
    public Integer type;
    public byte[] content;
}
