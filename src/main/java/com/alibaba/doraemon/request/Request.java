package com.alibaba.doraemon.request;

import java.util.Map;

import unnamed.Priority;

/**
 * One HTTP or file request, taken from the "REQUEST" artifact. The setters return the request so
 * calls can be chained; start() queues it and the receiver gets the response.
 */
public interface Request {
    void start();

    boolean cancel(boolean mayInterrupt);

    boolean isCancelled();

    Request setRequestUrl(String url);

    String getRequestUrl();

    Request setRequestParam(String key, String value);

    Request setRequestParams(Map<String, String> params);

    Request setRequestBody(byte[] body);

    Request setRequestPolicy(RetryPolicy policy);

    boolean isCacheable();

    Request setCacheable(boolean cacheable);

    Request setPriority(Priority priority);

    Priority getPriority();

    Request setTag(int id, Object tag);

    Object getTag(int id);

    void addReqest2Group(String groupName);

    void removeReqFromGroup(String groupName);

    void cancelGroupRequest(boolean mayInterrupt);

    void pauseGroupRequset();

    void resumeGroupRequest();

    void pauseRequset();

    void resumeRequest();

    String getCacheKey();

    Request setCacheKey(String key);

    Request setResponseReceiver(ResponseReceiver receiver);

    Request setRequestListener(InnerRequestListener listener);

    Request setCacheClient(CacheClient client);

    String getCurrentGroupName();

    void setGropName(String groupName);

    /**
     * Called by the queue once the request may deliver its response.
     */
    void postResponseRunnable();
}
