/*
 * Inflates the guide layout and passes itself to GuideActivityView.
 */
package com.selviza.solmera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.selviza.solmera.view.GuideActivityView;

/**
 * 启动页：显示引导画面，随后进入主界面
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Made after setContentView, so the layout's views already exist when it receives the
        // activity. The instance is not stored.
        new GuideActivityView(this);
    }
}
