package com.dorlera.caronline.activity;

import com.dorlera.caronline.base.BaseActivity;

/**
 * 地图主类
 */
public class WzMapActivity extends BaseActivity {
}
