/*
 * Contract for the audio artifact, which plays local files and records audio. Playback calls name
 * the file by localPath, and record reports progress through OnRecordListener.
 */
package com.alibaba.doraemon.audio;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface AudioMagician {

    /**
     * Name to pass to Doraemon.getArtifact. It must match the part before the colon in the
     * manifest metadata key that registers the audio fetcher.
     */
    public static final String AUDIO_ARTIFACT = "AUDIO";

    /**
     * 开始播放，预览本地地址
     *
     * @param localPath 文件路径
     * @param listener  播放器回调
     */
    public void play(String localPath, final OnPlayListener listener);

    /**
     * 播放器暂停,在某些场景，app暂停时，调用
     */
    public void pause(String localPath);

    /**
     * 播放开关，取反
     */
    public void resume(String localPath);

    /**
     * 停止播放
     */
    public void stop(String localPath);

    /**
     * Moves playback of the file at localPath to the position ms.
     */
    public void seekTo(String localPath, int ms);

    /**
     * 录音参数，编码格式，采样高低
     */
    public AudioMagician setRecordParams(int format, int samplingRateInHz);

    /**
     * 添加采样转换器
     */
    public AudioMagician setSampleConverter(SampleConverter converter);

    /**
     * 开始录音
     */
    public String record(OnRecordListener listener);


    /**
     * 停止录音
     */
    public void stopRecord();

    /**
     * 将local的url更换为remote的url
     */
    public void update2RemoteUrl(String localUrl, String remoteUrl)
        throws FileNotFoundException, IOException;



}
