/*
 * Holds the fields of a photo content record, filling them one at a time: decode takes a field
 * index and a value and stores the value in the field whose IndexedField index matches.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class PhotoContentModel implements FieldDecoder {

    @IndexedField(index = 1)
    public String mediaId;

    /**
     * 图片大小
     */
    @IndexedField(index = 2)
    public Long picSize;

    @IndexedField(index = 3)
    public Integer type;

    @Override
    public void decode(int index, Object value) {
        // Indexes other than 1 to 3 are ignored, and a value of the wrong type throws
        // ClassCastException.
        switch (index) {
            case 1:
                mediaId = (String) value;
                break;
            case 2:
                picSize = (Long) value;
                break;
            case 3:
                type = (Integer) value;
                break;
            default:
                break;
        }
    }

}
