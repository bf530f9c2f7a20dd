/*
 * Android service that acts on the intents AidlAgent sends and bridges them to a bound
 * AidlService. SEND bundles go to the remote service, or wait in pending until the binding
 * connects and flushes them in order. RECEIVE bundles are decoded, then either routed as incoming
 * requests or matched to waiting callbacks through AidlAgent.onResponse. Chunked bundles are
 * collected per bundle id and handled only once complete; the first chunk serves as the base
 * bundle that receives the joined payload. onBind returns null, so the service is only ever
 * started, never bound.
 */
package com.selrovel.protocol.android;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AidlService;
import unnamed.ApiRequest;
import unnamed.BundleCodec;
import unnamed.CodeResponse;
import unnamed.Message2;
import unnamed.Protocol;
import unnamed.RequestKeys;
import unnamed.RequestRouter;
import unnamed.StreamUtils;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ReceiveService extends Service implements Protocol {

    AidlService aidlService;
    /**
     * Bundles waiting for the AidlService connection; onServiceConnected drains this list and
     * clears it.
     */
    final List<Bundle> pending = new ArrayList<Bundle>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart hands in no intent.
        String action = intent == null ? null : intent.getAction();
        try {
            if (AidlAgent.Action.SEND.name().equals(action)) {
                Bundle bundle = intent.getExtras();
                bundle = bundleHandle(intent, flags, startId, bundle);
                if (bundle == null) {
                    // A chunk that leaves its bundle incomplete ends this start without further
                    // work.
                    return super.onStartCommand(intent, flags, startId);
                }
                if (aidlService == null) {
                    pending.add(bundle);
                    // Each SEND that arrives while aidlService is still null asks for a binding
                    // again.
                    bindService();
                } else {
                    aidlService.send(bundle);
                }
            } else if (AidlAgent.Action.LOGOUT.name().equals(action)) {
                // A logout received before the connection exists is neither queued nor retried.
                if (aidlService != null) aidlService.logout();
            } else if (AidlAgent.Action.RECEIVE.name().equals(action)) {
                Bundle bundle = intent.getExtras();
                bundle = bundleHandle(intent, flags, startId, bundle);
                if (bundle == null) {
                    return super.onStartCommand(intent, flags, startId);
                }
                Message2 message = BundleCodec.fromBundle(bundle);
                handleMessage(message);
            }
        } catch (RemoteException e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    // returns null while chunks of a split bundle are still missing
    private Bundle bundleHandle(Intent intent, int flags, int startId, Bundle bundle) {
        // A bundle without a bundle-id yields no assembler, so it is returned unchanged.
        BundleCodec.BundleAssembler assembler = receiveBundle(bundle);
        if (assembler != null) {
            if (assembler.isIncomplete()) {
                return null;
            }
            bundle = assembler.bundle;
        }
        return bundle;
    }

    /**
     * Keyed by bundle-id; an entry is removed once its chunks are complete, while incomplete ones
     * stay.
     */
    Map<String, BundleCodec.BundleAssembler> bundleChunkMap = new HashMap<String, BundleCodec.BundleAssembler>();
    private BundleCodec.BundleAssembler receiveBundle(Bundle bundle) {
        BundleCodec.BundleAssembler assembler = null;
        if (bundle.containsKey("bundle-id")) {        // we have a chunked response

            String bundleId = bundle.getString("bundle-id");
            int sequence = bundle.getInt("bundle-seq");
            byte[] bytes = bundle.getByteArray("payload");
            assembler = bundleChunkMap.get(bundleId);
            if (assembler == null) {
                assembler = new BundleCodec.BundleAssembler();
                bundleChunkMap.put(bundleId, assembler);
            }

            // Only the first chunk carries the total, and its bundle, with all its other keys,
            // becomes the result.
            if (bundle.containsKey("bundle-total")) {    // this is the first chunk
                int total = bundle.getInt("bundle-total");
                assembler.bundle = bundle;
                assembler.total = total;
            }

            assembler.addChunk(sequence, bytes);            // add the chunk to our list

            if (!assembler.isIncomplete()) {                // is the response complete?

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // Chunks are joined in the order of the assembler's chunks list; for example,
                // chunks of 4, 4 and 2 bytes give a 10-byte payload that replaces the first
                // chunk's payload.
                for (int i = 0; i < assembler.chunks.size(); i++) {
                    try {
                        baos.write(assembler.chunks.get(i));    // write each chunk to the baos
                    } catch (IOException e) {
                    }
                }

                assembler.bundle.putByteArray("payload", baos.toByteArray());
                StreamUtils.closeQuietly(baos);
                // Removing the entry lets a later bundle with the same id start a fresh assembly.
                bundleChunkMap.remove(bundleId);
            }
        }
        return assembler;
    }

    private void handleMessage(Message2 message) {
        if (message instanceof ApiRequest) {
            message.getAttribute(RequestKeys.remote).set(true);
            RequestRouter.route((ApiRequest) message);
        } else {
            // Any message that is not an ApiRequest is cast to CodeResponse, so any other Message2
            // type would throw ClassCastException.
            AidlAgent.onResponse((CodeResponse) message);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Binding starts on creation, so later SENDs can find aidlService already set.
        bindService();
    }

    private void bindService() {
        // The intent's action is the AidlService class name, and no component is set.
        boolean result = bindService(new Intent(AidlService.class.getName()), serviceConnection, Context.BIND_AUTO_CREATE);
        if (result) {
            Log.d("lwp", "bind success");
        } else {
            Log.d("lwp", "bind failed");
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder boundService) {
            Log.d("lwp", String.format("connected to %s %s", className.getClassName(), className.getPackageName()));
            aidlService = AidlService.Stub.asInterface(boundService);
            synchronized (pending) {
                // Queued bundles are flushed in arrival order; one that fails with RemoteException
                // is logged and dropped while the rest are still sent.
                for (Bundle bundle : pending) {
                    try {
                        aidlService.send(bundle);
                    } catch (RemoteException e) {
                        Log.d("lwp", "remove exception", e);
                    }
                }
                pending.clear();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.d("lwp", String.format("disconnected to %s %s", className.getClassName(), className.getPackageName()));
            // After a disconnect, the next SEND is queued again and triggers a new binding.
            aidlService = null;
        }
    };
}
