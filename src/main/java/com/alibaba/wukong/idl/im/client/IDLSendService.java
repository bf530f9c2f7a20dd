/*
 * Declares forward, taking a ForwardMessageModel, and send, taking a SendMessageModel; both report
 * a SendResultModel, so callers handle one result type for either path.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface IDLSendService extends AsyncRpcClient {
    void forward(ForwardMessageModel message, RequestHandler<SendResultModel> handler);

    void send(SendMessageModel message, RequestHandler<SendResultModel> handler);

}
