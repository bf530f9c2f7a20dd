/*
 * Declares one asynchronous log call that takes a LogModel; its handler is typed Void, so it
 * carries no result.
 */
package com.alibaba.wukong.idl.trace.client;

import com.alibaba.wukong.idl.trace.models.LogModel;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface LogService extends AsyncRpcClient{

    void log(LogModel log, RequestHandler<Void> logRequestHandler);
}
