/*
 * Uploads a log file in two phases. upload sends a pre request to /r/LwpLog/pre with a JSON body
 * describing the device, app and file under a random hex request id, and attaches a
 * PreUploadReply. When that reply reports OK, it calls uploadChunks, which sends the file in
 * fragments of at most chunkSize bytes to /r/LwpLog/frag; each fragment carries the request id,
 * and the last one is marked finish. Each fragment has an UploadReply that may delete the file
 * once the last fragment succeeds.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Log upload worker, upload log files to server side
 */
public class LogUploader {

    /**
     * Maximum fragment size in bytes.
     */
    private int chunkSize = 20000;
    ConnectionManager client;
    Logger2 logger = LoggerRegistry.getLogger();

    public LogUploader(ConnectionManager client) {
        this.client = client;
    }

    /**
     * upload files
     *
     * @param file        file to send
     * @param finish      file reached end
     * @param force       force delete file
     *                    if failed
     * @param allowRemote allow send thought mobile network
     */
    public void upload(File file, boolean finish, boolean force, boolean allowRemote) {
        try {
            final ApiRequest preUploadRequest = ApiRequest.ofUrl("/r/LwpLog/pre");
            // Lower 64 bits of a random UUID as unpadded hex, so the id is up to 16 characters
            // long and links the pre request to every fragment.
            final String requestId = Long.toHexString(UUID.randomUUID().getLeastSignificantBits());

            Map<String, Object> requestFields = new HashMap<String, Object>();
            // The uid field is sent only when a custom host is configured.
            if (StringUtils.isNotEmpty(LwpConfig.customHost)) {
                requestFields.put("uid", LwpConfig.customHost);
            }

            requestFields.put("rid", requestId);
            requestFields.put("os", "android");
            requestFields.put("ua", DeviceInfo.getUserAgent());
            requestFields.put("appVer", DeviceInfo.getAppVersion());
            requestFields.put("file", file.getName());
            requestFields.put("network", DeviceInfo.getNetworkInfo(null).toString());
            requestFields.put("vhost", DeviceInfo.getVhost());

            JSONObject jo = new JSONObject(requestFields);
            preUploadRequest.setBody(jo.toString().getBytes("utf-8"));

            // Without remote permission, the request carries the wifiOnly attribute.
            if (!allowRemote) {
                preUploadRequest.getAttribute(RequestKeys.wifiOnly).set(true);
            }

            // The reply keeps the flags for the later phase: finish becomes each fragment's
            // deleteAfter, and force decides whether a failed pre request marks the file for
            // deletion.
            preUploadRequest.setReply(new PreUploadReply(this, file, requestId, finish, allowRemote, force));

            client.send(preUploadRequest);
        } catch (Exception e) {
            // A failure while building or sending only logs, and no reply will arrive.
            logger.errorWithCause("[Log] upload error", e);
        }
    }

    /**
     * upload next fragment to server
     */
    void uploadChunks(RandomAccessFile rf, int start, File file, String requestId, boolean finish, boolean allowRemote) {
        try {
            // Example with a 45000-byte file: start 0 (45000 left) sends 20000 bytes; start 20000
            // (25000 left) sends 20000; start 40000 (5000 left) sends 5000 marked last. That is
            // three fragments, with one recursion level per fragment.
            int len = (int) rf.length();
            logger.debugFormat("[Log] send %s %s", len, start);

            int left = len - start;

            // The buffer is sized to the remaining bytes, capped at chunkSize, so only the final
            // fragment can be smaller than chunkSize.
            byte[] buffer = new byte[left > chunkSize ? chunkSize : left];
            rf.seek(start);
            int rc = rf.read(buffer);

            uploadFragment(requestId, file, buffer, left <= chunkSize, finish, allowRemote);

            if (left > chunkSize) {
                uploadChunks(rf, start + rc, file, requestId, finish, allowRemote);
            }
        } catch (Exception e) {
            logger.errorWithCause("[Log] read error", e);
        }
    }

    /**
     * The deleteAfter parameter receives the uploader's finish flag, and finish here means this is
     * the file's last fragment.
     */
    private void uploadFragment(String requestId, File file, byte[] fragment, boolean finish, boolean deleteAfter, boolean allowRemote) {
        ApiRequest uploadRequest = ApiRequest.ofUrl("/r/LwpLog/frag");
        uploadRequest.addHeader("rid", requestId);
        // Only the last fragment carries this header, which lets the server know the file is
        // complete.
        if (finish) {
            uploadRequest.addHeader("finish", "true");
        }
        uploadRequest.setBody(fragment);

        if (!allowRemote) {
            uploadRequest.getAttribute(RequestKeys.wifiOnly).set(true);
        }

        uploadRequest.setReply(new UploadReply(this, finish, deleteAfter, file));

        client.send(uploadRequest);
    }
}
