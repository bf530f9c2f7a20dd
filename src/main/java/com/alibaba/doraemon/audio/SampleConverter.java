package com.alibaba.doraemon.audio;

/**
 * Maps a raw recorder amplitude to the value kept in the sample list.
 */
public interface SampleConverter {
    int convertTo(int amplitude);
}
