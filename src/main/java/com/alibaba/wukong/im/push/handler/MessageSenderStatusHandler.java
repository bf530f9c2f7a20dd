/*
 * Push handler for delivery-status notices, constructed with "status". onMessage logs receipt; for
 * a null model it fails the callback with "model null" and stops. Otherwise it forwards the model
 * and callback to MessageSenderStatusUpdater.updateStatus.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.DeliveryMessageStatusModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;

public class MessageSenderStatusHandler extends ReceiverMessageHandler<DeliveryMessageStatusModel> {

    @Inject
    protected MessageSenderStatusUpdater mMessageSenderStatusUpdater;

    protected MessageSenderStatusHandler() {
        super("status");
    }

    @Override
    public void onMessage(DeliveryMessageStatusModel model, Callback2 callback) {
        Log.v("MessageSenderStatusHandler", "receive DeliveryMessageStatusModel");
        if (model == null) {
            Log.v("MessageSenderStatusHandler", "received model is null");
            // The callback may be null, so it is checked before reporting the failure.
            if (callback != null) {
                callback.onFailure("model null");
            }
            return;
        }

        mMessageSenderStatusUpdater.updateStatus(callback, model);
    }
}
