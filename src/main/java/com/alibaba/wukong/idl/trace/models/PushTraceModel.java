/*
 * Holds a day string and an integer level; decode stores them under indexes 1 and 2, and a value
 * of the wrong type throws ClassCastException.
 */
package com.alibaba.wukong.idl.trace.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class PushTraceModel implements FieldDecoder {

  @IndexedField(index = 1)
  public String day;

  @IndexedField(index = 2)
  public Integer level;

  @Override
  public void decode(int index, Object value) {
    switch (index) {
      case 1:
        day = (String) value;
        break;
      case 2:
        level = (Integer) value;
        break;
      default:
        break;
    }
  }
}
