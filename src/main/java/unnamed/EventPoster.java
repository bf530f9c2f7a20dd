/*
 * Sends in-process broadcasts through LocalBroadcastManager. The event string is the intent
 * action, the payload goes in the ArrayList extra "data", and the trigger string goes in the extra
 * "trigger". The object is an injected singleton built from the context named "wukongim". Each
 * overload rejects a null event with IllegalArgumentException before building the intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class EventPoster {

    LocalBroadcastManager localBroadcastManager;
    @Inject
    public EventPoster(@Named("wukongim") final Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void post(String event, List data, String trigger) {

        if (event == null) {
            throw new IllegalArgumentException("event is null");
        }

        Intent intent = new Intent(event);
        // The list is copied into an ArrayList so it can be added as a Serializable extra; a null
        // list stays a null extra.
        intent.putExtra("data", data == null ? null : new ArrayList(data));
        intent.putExtra("trigger", trigger);
        Log.v("EventPoster","EventPoster Message Sent: "+ event + " triggered by "+trigger);

        localBroadcastManager.sendBroadcast(intent);
    }

    public void post(String event, Message data, String trigger) {

        if (event == null) {
            throw new IllegalArgumentException("event is null");
        }

        Intent intent = new Intent(event);
        // A single item is wrapped in a one-element list even when it is null, so receivers always
        // read a list from "data".
        ArrayList<Message> arrayList = new ArrayList<Message>();
        arrayList.add(data);

        intent.putExtra("data", arrayList);
        intent.putExtra("trigger",trigger);

        Log.v("EventPoster","EventPoster Message Sent: "+event+" triggered by "+trigger);

        localBroadcastManager.sendBroadcast(intent);
    }

    public void post(String event, Conversation data, String trigger) {

        if (event == null) {
            throw new IllegalArgumentException("event is null");
        }

        Intent intent = new Intent(event);
        ArrayList<Conversation> arrayList = new ArrayList<Conversation>();
        arrayList.add(data);

        intent.putExtra("data", arrayList);
        intent.putExtra("trigger",trigger);

        Log.v("EventPoster","EventPoster Message Sent: "+event+" triggered by "+trigger);

        localBroadcastManager.sendBroadcast(intent);
    }
}
