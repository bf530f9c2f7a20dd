/*
 * Wraps a list of NoticeModel entries, assigned as a whole when decode receives field 1; other
 * numbers are ignored.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class NoticeListModel implements FieldDecoder {
    @IndexedField(index = 1)
    public List<NoticeModel> noticeModels;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                noticeModels = (List<NoticeModel>) val;
                break;
            }
        }
    }
}
