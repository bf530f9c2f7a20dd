/*
 * Holds the six values of one attachment, filled one per call by decode, which takes a field
 * number matching an @IndexedField index together with a value and stores that value in the
 * matching field. Fields never decoded stay null, because all of them are reference types.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class AttachmentModel implements FieldDecoder {
    @IndexedField(index = 1)
    public Integer type;
    @IndexedField(index = 2)
    public String url;
    @IndexedField(index = 3)
    public Long size;
    @IndexedField(index = 4)
    public byte[] data;
    @IndexedField(index = 5)
    public Boolean isPreload;
    @IndexedField(index = 6)
    public Map<String, String> extension;

    @Override
    public void decode(int field, Object val) {
        // Numbers outside 1 to 6 match no case and are ignored; a value of the wrong runtime type
        // throws ClassCastException.
        switch (field) {
            case 0x1: {
                type = (Integer) val;
                break;
            }

            case 0x2: {
                url = (String) val;
                break;
            }

            case 0x3: {
                size = (Long) val;
                break;
            }

            case 0x4: {
                // Stores the array reference it receives, so anyone still holding that array sees
                // later changes through data.
                data = (byte[]) val;
                break;
            }

            case 0x5: {
                isPreload = (Boolean) val;
                break;
            }

            case 0x6: {
                extension = (Map<String, String>) val;
                break;
            }
        }
    }
}
