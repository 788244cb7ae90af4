/*
 * Empty activity; all of its behavior comes from BaseActivity.
 */
package com.solmera.selviza.main.home.ui;

import com.common.base.BaseActivity;

public class ProblemActivity extends BaseActivity {
}
