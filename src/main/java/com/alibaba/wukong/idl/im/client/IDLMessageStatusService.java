/*
 * Declares one call that takes a list of message ids and reports Void to its RequestHandler.
 */
package com.alibaba.wukong.idl.im.client;

import java.util.List;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface IDLMessageStatusService extends AsyncRpcClient {
    void updateToRead(List<Long> messageIds, RequestHandler<Void> handler);

}
