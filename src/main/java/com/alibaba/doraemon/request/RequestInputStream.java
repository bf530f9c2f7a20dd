package com.alibaba.doraemon.request;

import java.io.InputStream;

/**
 * A response body that can be read whole more than once.
 */
public abstract class RequestInputStream extends InputStream {
    public abstract byte[] toBytes();

    public abstract int length();
}
