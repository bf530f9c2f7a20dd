/*
 * Plays audio from local paths or network URLs and records voice clips, reporting events to
 * listeners through tasks posted to the UI thread. play stops any playback and recording, then
 * either plays a local file at once or starts a request whose response AudioResponseReceiver
 * writes to a reusable temp file before calling startPlaying. pause, resume, seekTo and stop act
 * only on the URL last passed to play and guard the shared MediaPlayer with playerLock. record and
 * stopRecord guard the MediaRecorder with recordLock; sampleAmplitude appends to amplitudes, which
 * stopRecord copies into the completion callback and then clears.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.audio.AudioMagician;
import com.alibaba.doraemon.audio.OnPlayListener;
import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.doraemon.audio.SampleConverter;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.alibaba.doraemon.utils.CallbackUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Audio player and recorder
 */
public class AudioPlayerRecorder implements AudioMagician {
    static final String TAG = AudioPlayerRecorder.class.getSimpleName();

    // Player
    String currentUrl; // 正在播放的路径
    /**
     * Null whenever nothing is loaded: startPlaying creates it, while stopPlayer and the failure
     * paths of startPlaying release it and set it back to null.
     */
    MediaPlayer player = null; // 播放器
    OnPlayListener playListener; // 播放监听器
    /**
     * Held around each read and change of player in this class's playback methods.
     */
    private Lock playerLock = new ReentrantLock(); // 互斥锁
    /**
     * One receiver serves every request; it tells responses apart by the request's cache key,
     * which play sets to the URL.
     */
    private AudioResponseReceiver responseReceiver; // 网络请求结果
    private AudioCacheClient cacheClient;
    /**
     * URLs with a request in flight, guarded by synchronizing on the list itself; a URL leaves the
     * list when its response arrives, whether or not it succeeded.
     */
    private List<String> pendingUrls = new ArrayList<String>(); // 正请求某个url
    /**
     * Set only when the temp file is first created; later downloads overwrite that same file, so
     * the path stays valid.
     */
    private String localPlayPath; // 目标播放路径
    /**
     * Kept open and reused for every download instead of one file per URL.
     */
    private RandomAccessFile tempAudioFile = null; // 临时文件
    // 播放进度间隔
    private int playProgressInterval = 150;

    /**
     * Replaced on every startPlayTimer call and cleared by cancelPlayTimers.
     */
    private Timer playTimer;
    private TimerTask playTask;

    private Context context;

    // Record
    private MediaRecorder recorder = null;
    OnRecordListener recordListener; // 录音监听器
    /**
     * File of the current or last recording; deleted and set to null when recording fails to start
     * or stopping throws.
     */
    File recordFile;
    private FileOutputStream fileOutput = null;

    /**
     * Period in milliseconds of the record timer.
     */
    private int recordSampleInterval = 100; // 采样间隔

    /**
     * Wall-clock start of the current recording; stopRecord and sendRecentAmplitudes measure
     * durations from it.
     */
    private long recordStartTime = 0; // 记录录音开始时间
    // 录音
    private int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
    // 比特率: 5525
    private int audioBitRate = 5525;
    // 录音幅值列表
    LinkedList<Integer> amplitudes = new LinkedList<Integer>();
    // 录音采样转换
    private SampleConverter sampleConverter = null;
    /* Record timers */
    private Timer recordTimer;
    private TimerTask recordTask;

    private Lock recordLock = new ReentrantLock();

    /**
     * The cache client and response receiver are built once and shared by every network play
     * request.
     */
    public AudioPlayerRecorder(Context context) {
        this.context = context;
        this.cacheClient = new AudioCacheClient();
        this.responseReceiver = new AudioResponseReceiver();
    }

    /**
     * Empty URLs are only logged. Otherwise current playback and recording stop first, currentUrl
     * and the listener are replaced, and a local path plays at once while a remote one is fetched;
     * the fetched audio plays only if currentUrl still matches when it arrives.
     */
    @Override
    public void play(String url, final OnPlayListener playListener) {
        // (1)校验URL
        if (TextUtils.isEmpty(url)) {
            DoraemonLog.d(TAG, "Url audio playing is null");
            return;
        }
        // (2)停止当前播放与录音
        stopPlayer();
        stopRecord();
        // (3)播放逻辑
        currentUrl = url;
        this.playListener = playListener;
        boolean isLocalFile = isLocalSource(currentUrl);
        if (isLocalFile) {
            startPlaying(currentUrl);
        } else {
            // 某个url的请求正在进行
            synchronized (pendingUrls) {
                // A second play of a URL whose request is still pending starts no new request; the
                // first response plays it if it is still current.
                if (pendingUrls.contains(currentUrl)) {
                    return;
                }
                pendingUrls.add(currentUrl);
            }

            // The cache key is the URL itself, which AudioResponseReceiver compares with
            // currentUrl.
            Request request = (Request) Doraemon.getArtifact("REQUEST");
            request.setCacheKey(currentUrl).setCacheClient(cacheClient).setRequestUrl(currentUrl)
                    .setPriority(Priority.LOW).setResponseReceiver(responseReceiver);
            request.start();
        }
    }

    @Override
    public void pause(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the URL last set by play is acted on; an empty or different URL is ignored, as in
        // resume, seekTo and stop.
        if (TextUtils.isEmpty(currentUrl) || url.compareTo(currentUrl) != 0) {
            return;
        }

        playerLock.lock();
        if (player == null) {
            playerLock.unlock();
            return;
        }

        // Pausing an already paused player does nothing and sends no callback; the progress timer
        // is cancelled so progress reports stop with the sound.
        if (player.isPlaying()) {
            player.pause();
            cancelPlayTimers();

            CallbackUtils.runOnUiThread(new Runnable() { // 暂停
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onPause();
                    }
                }
            });
        }
        playerLock.unlock();
    }

    @Override
    public void resume(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(currentUrl) || url.compareTo(currentUrl) != 0) {
            return;
        }
        playerLock.lock();
        if (player == null) {
            playerLock.unlock();
            return;
        }
        if (!player.isPlaying()) {
            player.start();
            // A new progress timer is needed here because pause cancelled the previous one.
            startPlayTimer();

            CallbackUtils.runOnUiThread(new Runnable() { // 开始播放
                @Override
                public void run() {
                    if (playListener != null) {
                        playListener.onStart();
                    }
                }
            });

        }
        playerLock.unlock();
    }

    @Override
    public void seekTo(String url, int millsecond) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(currentUrl) || url.compareTo(currentUrl) != 0) {
            return;
        }
        playerLock.lock();
        if (player == null) {
            playerLock.unlock();
            return;
        }
        // Seeks only while playing, so a paused player ignores the request. The progress timer is
        // cancelled and restarted around the seek, and playback resumes after it.
        if (player.isPlaying()) {
            // do seek to
            player.pause();
            cancelPlayTimers();
            player.seekTo(millsecond);
            startPlayTimer();
            player.start();
        }
        playerLock.unlock();
    }

    @Override
    public void stop(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(currentUrl) || url.compareTo(currentUrl) != 0) {
            return;
        }
        stopPlayer();
    }

    /**
     * Starts a recording if none is running and returns its absolute file path. If a recorder
     * already exists, the listener is kept and the running file's path is returned; on failure
     * everything is undone and null is returned.
     */
    @Override
    public String record(OnRecordListener l) {
        String retRecordPath = null;
        // (1)停止播放
        stopPlayer();

        recordLock.lock();
        // (2)录音
        try {
            if (recorder == null) {
                recordListener = l;
                recordFile = null;
                // 初始化录音机
                recorder = new MediaRecorder();
                // All settings are applied before prepare, as MediaRecorder requires, so values
                // from setRecordParams take effect only here at the next recording.
                recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
                recorder.setAudioEncodingBitRate(audioBitRate);
                recorder.setOutputFormat(outputFormat);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOnErrorListener(new RecorderErrorListener(this));
                recordFile = createRecordFile();
                recorder.setOutputFile(recordFile.getAbsolutePath());
                // 开始录音
                recorder.prepare();
                recorder.start();
                startRecordTimer();
                recordStartTime = java.lang.System.currentTimeMillis();
                CallbackUtils.runOnUiThread(new RecordStartTask(this));
            }
        } catch (RuntimeException e) {
            cancelRecordTimers();
            amplitudes.clear();
            recorder.reset();
            recorder.release();
            recorder = null;
            if (recordFile != null) {
                recordFile.delete();
                recordFile = null;
            }
            CallbackUtils.runOnUiThread(new RecordErrorTask(this));
            return retRecordPath;
        } catch (IOException e) { // prepare方法有IO异常
            cancelRecordTimers();
            amplitudes.clear();
            recorder.reset();
            recorder.release();
            recorder = null;
            if (recordFile != null) {
                recordFile.delete();
                recordFile = null;
            }
            CallbackUtils.runOnUiThread(new RecordFailureTask(this));
            return retRecordPath;
        } finally {
            recordLock.unlock();
        }

        // Reached only after a successful start or when a recording was already running.
        if (recordFile != null) {
            retRecordPath = recordFile.getAbsolutePath();
        }
        return retRecordPath;
    }

    /**
     * With no recorder running this only cancels the timers and clears amplitudes, which is why
     * play can call it unconditionally.
     */
    @Override
    public void stopRecord() {
        recordLock.lock();
        cancelRecordTimers();

        try {
            if (recorder != null) {
                recorder.stop();
                // Example: a recording started at 10000 ms and stopped at 13500 ms gives a
                // duration of 3500 ms.
                long duration = java.lang.System.currentTimeMillis() - recordStartTime;
                final ArrayList<Integer> amplitudes_data = new ArrayList<Integer>(1200);
                // The samples are copied because the finally block clears amplitudes before the UI
                // callback may run.
                amplitudes_data.addAll(amplitudes);
                final long duration_data = duration;
                CallbackUtils.runOnUiThread(new RecordCompletedTask(this, amplitudes_data, duration_data));
            }
        } catch (RuntimeException exception) { // 异常, 录音文件不保留
            if (recordFile != null) {
                recordFile.delete();
                recordFile = null;
            }
            CallbackUtils.runOnUiThread(new RecordErrorCleanupTask(this));
        } finally { // finally保证recorder被清空
            // The recorder is released and nulled on every path, so the next record call builds a
            // new one.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recordLock.unlock();
            amplitudes.clear();
        }
    }

    @Override
    public AudioMagician setRecordParams(int audioBitRate, int outputFormat) {
        this.audioBitRate = audioBitRate;
        this.outputFormat = outputFormat;

        return this;
    }

    @Override
    public AudioMagician setSampleConverter(SampleConverter converter) {
        this.sampleConverter = converter;
        return this;
    }

    /**
     * 将本地音频写入Cache，以远程audio ID为键，并删除本地文件。
     * 
     * @param voiceLocalUrl 本地音频路径
     * @param remoteMediaId 远程Audio ID
     * @throws FileNotFoundException
     * @throws IOException
     */
    @Override
    public void update2RemoteUrl(String voiceLocalUrl, String remoteMediaId) throws FileNotFoundException, IOException {
        if (TextUtils.isEmpty(voiceLocalUrl)) {
            return;
        }
        if (TextUtils.isEmpty(remoteMediaId)) {
            return;
        }

        FileInputStream ins = null;
        ByteArrayOutputStream outs = null;
        Cache audioCache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
        File localVoiceFile = new File(voiceLocalUrl);
        try {
            ins = new FileInputStream(localVoiceFile);
            outs = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int count = -1;
            // Reads the whole file into memory in 2048-byte chunks before a single cache write.
            while ((count = ins.read(buffer, 0, 2048)) != -1) {
                outs.write(buffer, 0, count);
            }
            // The local file is deleted only after the cache write returns; if reading or writing
            // throws, the file stays and the exception goes to the caller.
            audioCache.write(remoteMediaId, outs.toByteArray(), null);
            // Delete temp voice file.
            localVoiceFile.delete();
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            // Close failures are only printed, so they never replace an exception thrown above.
            try {
                if (ins != null) {
                    ins.close();
                }
                if (outs != null) {
                    outs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    class AudioResponseReceiver implements ResponseReceiver {

        /**
         * The URL is dropped from pendingUrls first, so a later play can request it again even
         * after a failure.
         */
        @Override
        public void onRequestFinsh(Request request, Response response) {
            String url = request.getCacheKey();
            // 退出等待请求队列
            synchronized (pendingUrls) {
                pendingUrls.remove(url);
            }
            // 请求结果
            boolean isCurrentUrl = (currentUrl.compareTo(url) == 0) ? true : false;
            if (isCurrentUrl) {
                // Success needs both the response flag and status 200; a successful response with
                // a null body does nothing.
                if (response.isSuccess() && response.getStatusCode() == 200) { // 成功播放
                    if (response.getResponseBody() != null) {
                        try {
                            // The first download creates the temp file; later ones truncate it
                            // with setLength(0) and rewrite it, so localPlayPath keeps pointing at
                            // it.
                            if (tempAudioFile == null) {
                                File tempFile = File.createTempFile("doraemon_audio", "amr");
                                tempAudioFile = new RandomAccessFile(tempFile, "rw");
                                tempAudioFile.write(response.getResponseBody().toBytes());
                                // sync pushes the bytes to disk before startPlaying opens the same
                                // path through a new stream.
                                tempAudioFile.getFD().sync();
                                localPlayPath = tempFile.getAbsolutePath();
                            } else {
                                tempAudioFile.setLength(0);
                                tempAudioFile.write(response.getResponseBody().toBytes());
                                tempAudioFile.getFD().sync();
                            }
                        } catch (IOException e) {
                            // 内部出错，IO不正常
                            CallbackUtils.runOnUiThread(new PlayFatalErrorInnerNotifier(AudioPlayerRecorder.this));
                            e.printStackTrace();
                            return;
                        }
                        startPlaying(localPlayPath);
                    }
                } else { // 播放失败
                    CallbackUtils.runOnUiThread(new PlayStopErrorNotifier(AudioPlayerRecorder.this));
                }
            }

        }

    }

    private boolean isLocalSource(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // 判断是网络还是文件
        if (TextUtils.isEmpty(scheme) || scheme.compareTo("file") == 0 || scheme.compareTo("content") == 0) {
            return true;
        }
        return false;
    }

    /**
     * 必须准备完毕情况下, 才允许调用start
     */
    private void startPlaying(String playPath) {
        // A fresh MediaPlayer replaces the field without releasing an earlier one, so callers stop
        // the old player first, as play does.
        playerLock.lock();
        player = new MediaPlayer();
        player.reset();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(playPath);
            if (inputStream != null && inputStream.getFD() != null) {
                // MediaPlayer keeps its own hold on the descriptor it gets here, so closing the
                // stream in finally does not end playback.
                player.setDataSource(inputStream.getFD()); // 设置数据源
                player.setOnPreparedListener(new PlayerPreparedListener(this));
                player.setOnCompletionListener(new PlaybackCompletionListener(this));
                player.setOnErrorListener(new PlayerErrorListener(this));
                // prepare is synchronous, so start runs only once the player is ready; the
                // progress timer starts just before it.
                player.prepare();
                startPlayTimer();
                player.start(); // 开始播放
            } else {
                CallbackUtils.runOnUiThread(new PlayerStopErrorTask(this));
                player = null;
            }

        } catch (IllegalArgumentException e) {
            // Each failure type posts its own notifier, then the half-built player is released and
            // cleared so later calls find no player.
            CallbackUtils.runOnUiThread(new PlayErrorNotifier(this));
            player.release();
            player = null;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            CallbackUtils.runOnUiThread(new PlayErrorRetryNotifier(this));
            player.release();
            player = null;
            e.printStackTrace();
        } catch (SecurityException e) {
            CallbackUtils.runOnUiThread(new PlayErrorSyncNotifier(this));
            player.release();
            player = null;
            e.printStackTrace();
        } catch (IOException e) {
            CallbackUtils.runOnUiThread(new PlayFatalErrorNotifier(this));
            player.release();
            player = null;
            e.printStackTrace();
        } finally {
            playerLock.unlock();
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stop playing
     */
    final void stopPlayer() {
        // Called by play, stop and record. With no player it returns without any callback;
        // otherwise it stops and releases the player, cancels progress and posts
        // PlayStateNotifier3.
        playerLock.lock();
        if (player == null) {
            playerLock.unlock();
            return;
        }
        player.stop();
        player.release();
        cancelPlayTimers();
        CallbackUtils.runOnUiThread(new PlayStateNotifier3(this));
        player = null;
        playerLock.unlock();
    }

    /**
     * 启动播放进度timer
     */
    private void startPlayTimer() {
        // Each call starts a new timer thread; the first PlayProgressTask runs at once and then
        // every playProgressInterval ms, 150 by default.
        playTimer = new Timer("VoicePlayer");
        playTask = new PlayProgressTask(this);
        playTimer.schedule(playTask, 0, playProgressInterval);
    }

    /**
     * Posts a progress notification to the UI thread
     */
    final void notifyRecordFinished() {
        // Posts PlayProgressNotifier to the UI thread.
        CallbackUtils.runOnUiThread(new PlayProgressNotifier(this));
    }

    /**
     * Cancel play timers
     */
    public void cancelPlayTimers() {
        // Fields are nulled after cancelling, so repeated calls do nothing.
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        if (playTask != null) {
            playTask.cancel();
            playTask = null;
        }
    }

    /**
     * Start record timer
     */
    private void startRecordTimer() {
        // Runs LogFlushTimerTask at once and then every recordSampleInterval ms, 100 by default,
        // on its own timer thread.
        recordTimer = new Timer("VoiceRecorderSample");
        recordTask = new LogFlushTimerTask(this);
        recordTimer.schedule(recordTask, 0, recordSampleInterval);
    }

    /**
     * Sample amplitude
     */
    final void sampleAmplitude() {
        if (recorder != null) {
            // getMaxAmplitude returns the peak since its previous call, so each sample covers the
            // span between two calls.
            int amplitude = recorder.getMaxAmplitude();
            if (sampleConverter != null) {
                amplitude = sampleConverter.convertTo(amplitude);
            }
            // The list grows by one per sample until stopRecord clears it.
            amplitudes.add(amplitude);
        }
    }

    /**
     * Send recent amplitudes
     */
    final void sendRecentAmplitudes() {
        LinkedList<Integer> recentAmplitudes = new LinkedList<Integer>();

        // Sends at most the 50 latest samples; with 120 samples, subList(70, 120) yields the last
        // 50.
        if (amplitudes.size() <= 50) {
            recentAmplitudes.addAll(amplitudes);
        } else {
            int trim_size = amplitudes.size();
            recentAmplitudes.addAll(amplitudes.subList(trim_size - 50, trim_size));
        }

        // Measured from recordStartTime up to this call, not to the end of the recording.
        final long duration = java.lang.System.currentTimeMillis() - recordStartTime;
        final LinkedList<Integer> amplitudes_data = recentAmplitudes;
        CallbackUtils.runOnUiThread(new SampleResultTask(this, duration, amplitudes_data));
    }

    /**
     * Cancel record timers
     */
    final void cancelRecordTimers() {
        // Same pattern as cancelPlayTimers: cancel, then null, so repeats do nothing.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (recordTask != null) {
            recordTask.cancel();
            recordTask = null;
        }
    }

    /**
     * 创建录音文件
     */
    private File createRecordFile() {
        // (1)选择存储目录
        File directory = null;
        String extStorePath = null;
        // Uses the app's external files dir when storage is mounted, falling back to the external
        // root if that path is empty, and the internal files dir when it is not mounted.
        String state = Environment.getExternalStorageState();
        if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
            // getExternalFilesDir exists from API 8; earlier versions go straight to the external
            // root.
            if (Build.VERSION.SDK_INT >= 8) {
                // API 8及以后版本
                extStorePath = context.getExternalFilesDir("").getAbsolutePath();
                if (TextUtils.isEmpty(extStorePath)) {
                    extStorePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
            } else {
                extStorePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            directory = new File(extStorePath, "doraemon_records");
            if (!directory.exists()) {
                directory.mkdir();
            }
        } else {
            // If getFilesDir is null, directory stays null and File(null, name) gives a bare
            // relative name.
            if (context.getFilesDir() != null) {
                extStorePath = context.getFilesDir().getAbsolutePath();
                directory = new File(extStorePath, "doraemon_records");
                if (!directory.exists()) {
                    directory.mkdir();
                }
            }
        }
        // (2)创建文件
        File file = new File(directory, "record" + System.currentTimeMillis() + ".amr");
        // The file is only named here, not created; MediaRecorder opens it at prepare.
        return file;
    }
}
