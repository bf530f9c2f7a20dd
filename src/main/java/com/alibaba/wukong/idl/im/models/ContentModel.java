/*
 * Filled by the same indexed decoding as BaseMessageModel: decode gets an annotation number and
 * its value, and stores the value in the matching field. Sub-models and attachments arrive already
 * built. Fields whose index is never decoded stay null.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

/**
 * Message body: contentType picks which of the sub-models is set.
 */
public final class ContentModel implements FieldDecoder {
    @IndexedField(index = 1)
    public Integer contentType;
    @IndexedField(index = 2)
    public TextContentModel textContent;
    @IndexedField(index = 3)
    public PhotoContentModel photoContent;
    @IndexedField(index = 4)
    public AudioContentModel audioContent;
    @IndexedField(index = 5)
    public FileContentModel fileContent;
    @IndexedField(index = 6)
    public List<AttachmentModel> attachments;
    @IndexedField(index = 7)
    public Map<String, String> atOpenIds;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                // A value of the wrong type throws ClassCastException at its cast.
                contentType = (Integer) value;
                break;
            case 2:
                textContent = (TextContentModel) value;
                break;
            case 3:
                photoContent = (PhotoContentModel) value;
                break;
            case 4:
                audioContent = (AudioContentModel) value;
                break;
            case 5:
                fileContent = (FileContentModel) value;
                break;
            case 6:
                // The list's element type is not checked here, only that the value is a List.
                attachments = (List<AttachmentModel>) value;
                break;
            case 7:
                atOpenIds = (Map<String, String>) value;
                break;
            default:
                // Unknown indexes are ignored.
                break;
        }
    }
}
