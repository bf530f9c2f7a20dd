package com.alibaba.doraemon.audio;

import java.util.List;

/**
 * Codes passed to onRecordErrorListener; NO_ERROR is 0.
 */
public interface OnRecordListener {
    int NO_ERROR        = 0;
    int IO_ACCESS_ERROR = 1;
    int INTERNAL_ERROR  = 2;
    int IN_RECORD_ERROR = 3;
    /**
     * 开始录音，回调
     */
    void onRecordStart();
    /**
     * 录音当前采样的结果
     *
     * @param volumn     实时音量
     * @param amplitudes 音量分贝值
     */
    void notifySampleResult(long volumn, List<Integer> amplitudes);
    /**
     * Called when a recording has completed
     */
    void onRecordCompleted(String localUrl, List<Integer> amplitudes, long duration);
    void onRecordErrorListener(int errorCode);
    /**
     * These values reuse 1 and 2 from the error codes, so the two sets cannot be told apart by
     * number alone.
     */
    int RECORD_START       = 0x1;
    int RECORD_COMPLEMENTED = 0x2;
}
