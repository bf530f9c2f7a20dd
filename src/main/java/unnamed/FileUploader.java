/*
 * Uploads one local file to a server over LWP in fragments, keeping resumable state (upload id,
 * fragment index, fragment size, byte offset) that create can restore from an UploaderExtra and
 * buildInfo can save into one. create validates the request, builds the uploader and starts
 * preUpload, whose reply goes to FileUploadHandler; uploadFragment sends the fragment at the
 * current index and commitFile sends it together with a CRC32 of the whole file. Every request
 * carries an up-req header built from stateKey and buildFlags. In streaming mode, readFragment
 * holds back a short tail until commitStream sets committed, and fragmentInFlight blocks a second
 * fragment request while one is marked in flight.
 */
package unnamed;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selrovel.protocol.android.LWP;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

/*
 * Protocol:
 * compute File len, crc32
 * preUpload to get preUploadId
 * uploadFragment with file content
 * commitFile to cause server verify file
 */
public class FileUploader {

    /**
     * offsetHeader carries the resume offset; infoHeader carries the state key and flags on every
     * request.
     */
    static String offsetHeader = "uip";
    static String infoHeader = "up-req";
    static String upResponseType = "up-resp";
    static String downRequestType = "down-req";
    static String downResponseType = "down-resp";

    /**
     * Static and concurrent, so all uploaders on all threads share one set of the paths that
     * create has started.
     */
    final static Map<String, Boolean> uploadingPaths = new ConcurrentHashMap<String, Boolean>();

    static Logger2 log = LoggerRegistry.getLogger();
    private final String normalizedName;
    final long startTime = SystemClock.elapsedRealtime();
    private String key = null;
    File file = null;
    int fragmentCount = 0;// file length in bytes
    private String token = null;
    private MediaType2 mediaType = null;
    /**
     * priority, hd, available and multiImage are set only by create from the request's private,
     * hd, avatar and mediaId options, and are sent only in the commit flags.
     */
    private volatile boolean priority = false;
    volatile boolean streaming = false;
    /**
     * Lets readFragment return a short last fragment, and lets commitStream run only once;
     * streaming uploads start false.
     */
    volatile AtomicBoolean committed = new AtomicBoolean(false);
    private volatile boolean hd = false;
    private volatile boolean available = false;
    private volatile boolean multiImage = false;
    private String uri = null;
    private String thumbUrl = null;
    volatile String uploadId = "-1";//上传标示 -1 表示目前还没得到上传标示
    /**
     * Fragment i covers bytes from fragmentSize*i up to the next fragment or the end of the file;
     * create may replace the size with a saved upFrag.
     */
    volatile int fragmentSize = 100000;
    volatile int fragmentIndex = -1;//-1 表示没有上传 其余 从0开始 代表上传第几片
    /**
     * Resume position, sent as the uip header only when positive and restored in create from the
     * request's uip.
     */
    volatile long offset;
    volatile private boolean cancelled = false;
    FileObserver observer = null;
    /**
     * Consulted only for streaming uploads; uploadFragment claims it with compareAndSet and
     * releases it itself only on a read failure or when no fragment is ready.
     */
    AtomicBoolean fragmentInFlight = new AtomicBoolean(false);
    final Map<String, String> headers = new HashMap<String, String>();
    /**
     * Holds the wrapped listener; preUpload reports send failures through it, so it must be set
     * before preUpload runs.
     */
    StreamUploadListener callback = null;

    public FileUploader(String key, File file, String token, boolean streaming) {
        this.key = key;
        this.file = file;
        // Keeps the extension from the first dot, e.g. "photo.tar.png" becomes "a.tar.png", which
        // detectMediaType reads as PNG; a name without a dot makes substring(-1) throw, which
        // create reports as UNKNOWN_ERROR.
        this.normalizedName = "a" + this.file.getName().substring(this.file.getName().indexOf("."));
        this.mediaType = MediaUtils.detectMediaType(normalizedName); 
        if (this.mediaType == null) {
            throw new IllegalArgumentException("Unsupported file: " + normalizedName);//传进来的文件name 格式
        }
        this.token = token;
        this.streaming = streaming;
        this.committed.set(!this.streaming);// a non-streaming file is complete from the start
    }

    /**
     * For a fresh non-streaming JPG the header is "-1;-1;0;", because buildFlags(false) returns an
     * empty string; when streaming it is "-1;-1;0;flag=stm". A send failure is reported through
     * callback with a buildInfo snapshot.
     */
    public void preUpload(long time) {
        ApiRequest request = ApiRequest.ofUrl("/up/pre");
        String uploadState = stateKey();
        String flags = buildFlags(false);
        String header = uploadState + (flags == null ? "" : (";" + flags));
        request.addHeader(infoHeader, header);
        applyHeaders(request);
        try {
            // Read again on every preUpload, so it holds the length at this call, cast to int.
            fragmentCount = (int) this.file.length();
            LWP.ask(request, new FileUploadHandler(this, createFragmentListener(time), time));
        } catch (Exception e) {
            this.callback.onError(buildInfo(), UploadErrors.UNKNOWN_ERROR);
        }
    }

    /**
     * Keeps pre unless the file holds more than ten whole fragments of that size; then it uses a
     * tenth of the file, capped at 50000. E.g. 300000 bytes with pre 20000 gives 15, so 30000;
     * 1000000 bytes gives a tenth of 100000, capped to 50000. A pre of zero throws
     * ArithmeticException.
     */
    private void adjustFragmentSize(int pre) {
        if ((file.length() / pre) > 10) {
            this.fragmentSize = (int) (file.length() / 10);
            if (this.fragmentSize > 50000) {
                this.fragmentSize = 50000;
            }
        } else {
            this.fragmentSize = pre;
        }
    }

    /**
     * The header is the state key, the commit flags and the whole-file CRC32, e.g.
     * "id;3;0;flag=hd;crc32=123", and the body is the fragment at the current index. If
     * readFragment returns null the request goes without a body; an IOException is reported as
     * UNKNOWN_ERROR.
     */
    public void commitFile(long time, SimpleUploadListener listener) {
        if (cancelled) {
            listener.onError(UploadErrors.CLIENT_INTERRUPT);
        } else {
            ApiRequest request = ApiRequest.ofUrl("/up/ci");
            String uploadState = stateKey();
            String flags = buildFlags(true);
            // Reads the whole file on the calling thread; a read failure gives crc32=0.
            String crc32 = crcChecksum();
            String header = uploadState + (flags == null ? "" : ";" + flags) + ";" + crc32;
            request.addHeader(infoHeader, header);
            applyHeaders(request);
            byte[] readBytes;
            try {
                readBytes = readFragment(fragmentIndex);
            } catch (IOException e) {
                listener.onError(UploadErrors.UNKNOWN_ERROR);
                return;
            }
            if (readBytes != null) {
                request.setBody(readBytes);
            }
            LWP.ask(request, new UploadCheckHandler(this, listener, time, listener));
        }
    }

    /**
     * compareAndSet lets only the first call proceed, even when calls are concurrent; later calls
     * do nothing. The observer is stopped, then preUpload starts the upload if no upload id has
     * arrived yet, or uploadFragment sends the current fragment, which readFragment may now return
     * even when short.
     */
    public void commitStream(long timeout, StreamUploadListener listener) {
        log.debug("[Upload] commit streaming: " + this.file.getName());
        if (committed.compareAndSet(false, true)) {
            setStreamListener(listener);
            if (observer != null) {
                observer.stopWatching();
                observer = null;
            }
            if ("-1".equalsIgnoreCase(uploadId)) {
                preUpload(timeout);
            } else {
                uploadFragment(timeout, createFragmentListener(timeout));
            }
        }
    }

    /**
     * Returns null when there is nothing to send: the offset is at or past the end, the fragment
     * is short while streaming is uncommitted, or fewer bytes were read than asked. E.g. with
     * 250000 bytes and fragmentSize 100000, id 2 reads 50000 bytes from 200000, and id 3 returns
     * null.
     */
    private byte[] readFragment(int id) throws IOException {
        int readed = 0;
        int fileLen = (int) file.length();
        // This local offset hides the field of the same name, which is not changed here.
        int offset = fragmentSize * id;//根据要读到第几片来确定偏移
        int readLen = fragmentSize;
        byte[] data = null;
        if (offset >= fileLen) {//如果偏移大于等于文件 说明是无效的输入返回null
            return data;
        }
        if ((fragmentSize + offset) > fileLen) {
            if (streaming && !committed.get()) {
                return data;
            }
            readLen = fileLen - offset;
        }
        data = new byte[readLen];
        RandomAccessFile rndFile = new RandomAccessFile(file, "r");
        rndFile.seek(offset);
        readed = rndFile.read(data);
        closeQuietly(rndFile);
        if (readed != data.length) {
            data = null;
        }
        return data;
    }

    /**
     * For streaming uploads a call returns with no effect while fragmentInFlight is already set.
     * When readFragment returns null, the call releases the flag and ends without any callback.
     */
    public void uploadFragment(long time, FragmentUploadListener listener) {//上传文件片段
        if (cancelled) {
            listener.onError(UploadErrors.CLIENT_INTERRUPT);
        } else if (!streaming || fragmentInFlight.compareAndSet(false, true)) {
            byte[] readBytes;
            try {
                readBytes = readFragment(fragmentIndex);
            } catch (IOException e) {
                listener.onError(UploadErrors.UNKNOWN_ERROR);
                fragmentInFlight.compareAndSet(true, false);
                return;
            }
            int sent;
            if (readBytes == null) {
                fragmentInFlight.compareAndSet(true, false);
                return;
            } else {
                // E.g. fragmentSize 100000, index 2 and 50000 bytes read give 250000, which is
                // passed to UploadProgressHandler.
                sent = (fragmentSize * fragmentIndex) + readBytes.length;//轮到这一片 那么数据包的length 就是这一片的开始+这一片的长度
            }
            ApiRequest request = ApiRequest.ofUrl("/up/frag");
            request.setBody(readBytes);
            String header = stateKey();
            String flags = buildFlags(false);
            header += flags == null ? "" : (";" + flags);
            request.addHeader(infoHeader, header);
            applyHeaders(request);
            log.debug("[Upload] send frag " + header);
            LWP.ask(request, new UploadProgressHandler(this, listener, sent, listener, time));
        }
    }

    /**
     * Overridable factory for the listener that preUpload and commitStream attach to fragment
     * uploads.
     */
    protected FragmentUploadListener createFragmentListener(long time) {
        return new UploadListener2(this);
    }

    /**
     * Writes the fields that create reads back (upId, upIdx with upFrag, uip, the token as mime
     * type, multiImage as mediaId), so a later create can continue from the same index.
     */
    public UploaderExtra buildInfo() {
        UploaderExtra extra = new UploaderExtra();
        extra.setFilePath(file.getPath());
        extra.setMimeType(token);
        extra.setUip(offset);
        extra.setUpId(uploadId);
        extra.setUpIdx(fragmentIndex);
        extra.setMediaId(multiImage);
        extra.setUpFrag(fragmentSize);
        return extra;
    }

    void startWatching(long time, String header) {
        // Kept in a field so that commitStream can stop it once the stream is committed.
        observer = new FileChangeObserver(this, header, time);
        observer.startWatching();
    }

    public void closeQuietly(RandomAccessFile rndFile) {
        if (rndFile != null) {
            try {
                rndFile.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads in 16 KiB chunks; any exception ends the read and leaves 0, and the finally block
     * closes the stream if the early close was skipped.
     */
    private long computeCrc32() {
        long checksum = 0;
        InputStream is = null;
        try {
            CRC32 crc32 = new CRC32();
            is = new FileInputStream(file);
            byte[] b = new byte[16384];
            int n;
            while ((n = is.read(b)) > 0) {
                crc32.update(b, 0, n);
            }
            is.close();
            checksum = crc32.getValue();
        } catch (Exception ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return checksum;
    }

    private void applyHeaders(ApiRequest request) {
        if (request.getUrl().startsWith("/up/pre")) {
        }
        if (!streaming) {
        }
        // The uip header is added only when offset is positive; every request gets the slaver
        // attribute.
        if (offset > 0) {
            request.addHeader(offsetHeader, String.valueOf(offset));
        }
        request.getAttribute(RequestKeys.slaver).set(true);
    }


    public void setStreamListener(StreamUploadListener callback) {
        // The callback field is assigned only here, so it always holds this wrapper rather than
        // the listener passed in.
        this.callback = new UploadStatusReporter(this, callback);
    }

    /**
     * Returns null after reporting UPLOAD_PARAM_EMPTY for a null request or empty path,
     * FILE_SIZE_ZERO for a missing file or an empty non-streaming file, or UNKNOWN_ERROR when
     * construction throws. On success it restores the flags and resume state, registers the path,
     * sets the listener and calls preUpload.
     */
    public static FileUploader create(String key, long timeout,
                                      boolean streaming, UploaderExtra request, StreamUploadListener callback) {
        FileUploader uploader = null;
        if (request != null && !TextUtils.isEmpty(request.getFilePath())) {
            File uploadFile = new File(request.getFilePath());
            // Streaming uploads may start from an empty file; only non-streaming ones reject
            // length zero.
            if (!uploadFile.exists() || !streaming && uploadFile.length() == 0) {
                callback.onError(request, UploadErrors.FILE_SIZE_ZERO);
                log.debug("[Upload] Upload file not exist or length zero");
            }else {
                try {
                	uploader = new FileUploader(key, uploadFile, request.getMimeType(), streaming);
                } catch (Throwable e) {
                	callback.onError(request, UploadErrors.UNKNOWN_ERROR);
                	return null;
                }
                if (request.isAvatar()) {
                    uploader.available = true;
                }
                if (request.isHd()) {
                    uploader.hd = true;
                }
                if (request.isPrivate()) {
                    uploader.priority = true;
                }
                if (request.isMediaId()) {
                    uploader.multiImage = true;
                }
                if (request.getUpId() != null) {
                    uploader.uploadId = request.getUpId();
                }
                // A saved index is kept only with a positive upFrag; otherwise it restarts at
                // fragment 0 with the default size. E.g. upIdx 3 with upFrag 50000 resumes at
                // fragment 3 with 50000-byte fragments.
                if (request.getUpIdx() > 0) {
                    uploader.fragmentIndex = request.getUpIdx();
                    int upFrag = request.getUpFrag();
                    if (upFrag <= 0) {
                        uploader.fragmentIndex = 0;
                    } else {
                        uploader.fragmentSize = upFrag;
                    }
                }
                if (request.getUip() > 0) {
                    uploader.offset = request.getUip();
                }
                if (request.getToken() != null) {
                    uploader.uri = request.getToken();
                }
                if (request.getUserAgent() != null) {
                    uploader.thumbUrl = request.getUserAgent();
                }
                String path = uploadFile.getPath();
                uploadingPaths.put(path, true);
                uploader.setStreamListener(callback);
                uploader.preUpload(timeout);
            }
        } else {
            callback.onError(request, UploadErrors.UPLOAD_PARAM_EMPTY);
        }
        return uploader;
    }

    String stateKey() {
        // E.g. upload id "-1", index -1 and a PNG give "-1;-1;2"; the constructor guarantees
        // mediaType is non-null.
        return uploadId + ";" + fragmentIndex + ";" + mediaType.getCode();//用;分隔uploadid index 和 MediaType2的code
    }

    /**
     * Without withCfu it returns only the streaming flag, or an empty string. With withCfu the set
     * options join as "flag=" plus "&"-separated tokens, e.g. hd and streaming give "flag=hd&stm"
     * once the trailing "&" is cut; null means no options are set.
     */
    String buildFlags(boolean withCfu) {
        String flags = null;
        if (!withCfu) {
            flags = streaming ? "flag=stm" : "";
        } else {
            StringBuilder flagBuilder = null;
            if (available || hd || multiImage || priority || streaming) {
                flagBuilder = new StringBuilder();
                flagBuilder.append("flag=");
                if (available) {
                    flagBuilder.append("ava&");
                }
                if (hd) {
                    flagBuilder.append("hd&");
                }
                if (multiImage) {
                    flagBuilder.append("mi&");
                }
                if (priority) {
                    flagBuilder.append("pri&");
                }
                if (streaming) {
                    flagBuilder.append("stm&");
                }
            }
            if (flagBuilder != null) {
                flags = flagBuilder.toString().substring(0, flagBuilder.length() - 1);
            }
        }
        return flags;
    }

    private String crcChecksum() {
        long crc = computeCrc32();
        return "crc32=" + String.valueOf(crc);
    }

    /**
     * Result of a single request; FragmentUploadListener also receives byte progress.
     */
    public static interface UploadListener {
        void onSuccess();

        void onError(UploadErrors.UploadError error);
    }

    public static interface SimpleUploadListener extends UploadListener {
    }

    public static interface FragmentUploadListener extends UploadListener {
        void onProgress(int offset, int total);
    }

    /**
     * Upload-level events, each with an UploaderExtra snapshot; create calls it directly on
     * validation errors.
     */
    public static interface StreamUploadListener {
        void onHeaders(Map<String,String> headers);
        void onError(UploaderExtra extra, UploadErrors.UploadError error);
        void onResponse(UploaderExtra extra,int statusCode,int payloadLength);
    }
}
