package com.elnelin;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the oldest version's screens. Each screen sets its own content view and binds its views
 * in onCreate, then calls the steps it overrides; a step a screen does not override does nothing.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 初始化view
     */
    public void initView() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置事件监听器
     */
    public void setListener() {
    }
}
