/*
 * Receives pushed MessageTagNoticeModel payloads in a ReceiverMessageHandler built with "msgTag",
 * fails the callback on a null payload, and passes every other payload, with the callback, to the
 * injected MessagePrivateTagUpdater.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.MessageTagNoticeModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;

public class MessagePrivateTagHandler extends ReceiverMessageHandler<MessageTagNoticeModel> {
    private static final String TAG = "MessagePrivateTagHandler";

    @Inject
    protected MessagePrivateTagUpdater messagePrivateTagUpdater;

    /**
     * Its generated inject adapter calls this constructor and then sets messagePrivateTagUpdater.
     */
    protected MessagePrivateTagHandler() {
        super("msgTag");
    }

    @Override
    public void onMessage(MessageTagNoticeModel model, final Callback2 callback) {
        Log.v(TAG, "receive MessageTagNoticeModel");
        if (model == null) {
            Log.v(TAG, "received model is null");
            if (callback != null) {
                callback.onFailure("model null");
            }
            return;
        }
        // The callback is passed on as received, so it may be null.
        messagePrivateTagUpdater.updatePrivateTag(callback, model);
    }
}
