/*
 * Holds a media id, a file name, a file type and a Long fileSize for one file, each filled by
 * decode from the matching @IndexedField index 1 to 4.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class FileContentModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String mediaId;
    @IndexedField(index = 2)
    public String fileName;
    @IndexedField(index = 3)
    public String fileType;
    @IndexedField(index = 4)
    public Long fileSize;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                mediaId = (String) val;
                break;
            }

            case 0x2: {
                fileName = (String) val;
                break;
            }

            case 0x3: {
                fileType = (String) val;
                break;
            }

            case 0x4: {
                // fileSize is a boxed Long, so a size that was never decoded reads null, not 0.
                fileSize = (Long) val;
                break;
            }
        }
    }
}
