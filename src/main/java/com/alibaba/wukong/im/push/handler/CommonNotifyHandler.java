/*
 * Turns a pushed notice list into a list of CustomData, copying each notice's type and content,
 * and broadcasts it through EventPoster on the AccountManager's executor. Success is reported
 * after the broadcast. A null model or a null notice list is reported as failure on the calling
 * thread.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.idl.im.models.NoticeListModel;
import com.alibaba.wukong.idl.im.models.NoticeModel;
import com.alibaba.wukong.im.CustomData;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.EventPoster;
import unnamed.AccountManager;

public class CommonNotifyHandler extends ReceiverMessageHandler<NoticeListModel> {
    private static final String LOCAL_TAG = "CommonNotifyHandler";

    @Inject
    protected AccountManager mIMContext;

    @Inject
    protected EventPoster mEventPoster;

    protected CommonNotifyHandler() {
        super("notice");
    }

    @Override
    public void onMessage(final NoticeListModel model, final Callback2 listener) {

        Log.v(LOCAL_TAG, "receive NoticeListModel");

        if (model != null && model.noticeModels != null) {
            mIMContext.getExecutor().execute(new Runnable() {
                @Override
                public void run() {

                    // One CustomData is built per notice, in the push's order. An empty notice
                    // list posts an empty list and still reports success.
                    List<CustomData> customDatas = new ArrayList<CustomData>();
                    for (NoticeModel noticeModel : model.noticeModels) {
                        CustomData customData = new CustomData();
                        customData.type = noticeModel.type;
                        customData.content = noticeModel.content;

                        customDatas.add(customData);
                    }

                    // The whole list goes out as a single event tagged with the source push, not
                    // as one event per notice.
                    mEventPoster.post("com.alibaba.wukong.CUSTOM_DATA", customDatas, "push");

                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            });

        } else {

            Log.v(LOCAL_TAG, "received model is invalid");

            if (listener != null) {
                listener.onFailure("model data null");
            }
        }
    }
}
