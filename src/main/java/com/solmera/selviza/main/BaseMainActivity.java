package com.solmera.selviza.main;

import com.common.base.BaseActivity2;

/**
 * 主模块基类Activity 含左上角返回箭头功能的 actionbar
 *
 */
public class BaseMainActivity extends BaseActivity2 {
}
