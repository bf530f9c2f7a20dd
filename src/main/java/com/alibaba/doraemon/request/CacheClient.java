package com.alibaba.doraemon.request;

/**
 * A request's own cache: onReadData is asked before the network (null means a miss), onSaveData
 * after it (true means saved).
 */
public interface CacheClient {
    boolean onSaveData(Response response, Request request);

    Response onReadData(Request request);
}
