package com.elnelin;

import androidx.fragment.app.Fragment;

/**
 * @Title: BaseFragment
 * @Package com.elnelin
 */

public abstract class BaseFragment extends Fragment {

    /**
     * 初始化view
     */
    public abstract void initView();
    /**
     * 初始化数据
     */
    public abstract void initData();
    /**
     * 设置事件监听器
     */
    public abstract void setListener();


}
