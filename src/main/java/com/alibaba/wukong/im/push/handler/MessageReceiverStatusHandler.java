/*
 * Push handler for read-status lists. onMessage rejects a null model by failing the callback with
 * "model null"; otherwise it passes the model and callback to the injected
 * MessageReceiverStatusUpdater.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.MessageReadStatusListModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;

public class MessageReceiverStatusHandler extends ReceiverMessageHandler<MessageReadStatusListModel> {

    @Inject
    protected MessageReceiverStatusUpdater mMessageReceiverStatusUpdater;

    protected MessageReceiverStatusHandler() {
        // The "readstatus" string is handed to ReceiverMessageHandler's constructor; this
        // protected constructor is reached by the same-package adapter.
        super("readstatus");
    }

    @Override
    public void onMessage(MessageReadStatusListModel model, Callback2 callback) {
        Log.v("MessageReceiverStatusHandler", "receive MessageReadStatusListModel");
        if (model == null) {
            Log.v("MessageReceiverStatusHandler", "received model is null");
            if (callback != null) {
                callback.onFailure("model null");
            }
            return;
        }

        mMessageReceiverStatusUpdater.updateReadStatus(callback, model);
    }
}
