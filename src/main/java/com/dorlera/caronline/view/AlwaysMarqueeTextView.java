/*
 * A TextView that always reports itself as focused, so TextView's marquee scrolling keeps running
 * whether or not the view really has focus.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {
  
  public AlwaysMarqueeTextView(Context context) {
    super(context);
  }

  public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean isFocused() {
    return true;
  }
  
}
