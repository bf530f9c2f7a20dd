/*
 * Holds the text of a text message; decode stores a String under index 1 and ignores all other
 * indexes.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class TextContentModel implements FieldDecoder {

    @IndexedField(index = 1)
    public String text;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                text = (String) value;
                break;
            default:
                break;
        }
    }

}
