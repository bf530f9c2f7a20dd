/*
 * Holds four audio values: a String mediaId, a Long duration, a list of Integer values and raw
 * bytes. decode sets each of them from the matching @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class AudioContentModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String mediaId;
    @IndexedField(index = 2)
    public Long duration;
    @IndexedField(index = 3)
    public List<Integer> audioVolumns;
    @IndexedField(index = 4)
    public byte[] audioBytes;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                mediaId = (String) val;
                break;
            }

            case 0x2: {
                duration = (Long) val;
                break;
            }

            case 0x3: {
                // The cast checks only that val is a List; a non-Integer element fails with
                // ClassCastException later, when it is read as an Integer.
                audioVolumns = (List<Integer>) val;
                break;
            }

            case 0x4: {
                audioBytes = (byte[]) val;
                break;
            }
        }
    }
}
