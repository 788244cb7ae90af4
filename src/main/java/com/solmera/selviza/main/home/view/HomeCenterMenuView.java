/*
 * Deprecated menu bar that forwards taps on four menu items to one OnMenuClickListener: the
 * constructor binds the items through initView, and onClick maps the tapped view's id to the
 * matching callback.
 */
package com.solmera.selviza.main.home.view;

import android.view.View;

import com.common.base.BaseFragmentView;
import com.solmera.selviza.main.R;

/**
 * 首页菜单View
 */
@Deprecated
public class HomeCenterMenuView extends BaseFragmentView implements View.OnClickListener {

    private OnMenuClickListener listener;

    public HomeCenterMenuView(View view) {
        super(view);
        initView();
    }

    @Override
    protected void initView() {
        // Each of the four ids must exist in the wrapped view, and each one's taps are routed back
        // to onClick below.
        view.findViewById(R.id.home_menu_fenlei).setOnClickListener(this);
        view.findViewById(R.id.home_menu_youxuan).setOnClickListener(this);
        view.findViewById(R.id.home_menu_saidan).setOnClickListener(this);
        view.findViewById(R.id.home_menu_problem).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps are dropped while no listener is held, and each id matches at most one branch, so
        // one tap fires at most one callback.
        if (listener != null) {
            if (id == R.id.home_menu_fenlei) {
                listener.onFenleiClick();
            }
            if (id == R.id.home_menu_youxuan) {
                listener.onYouxuanClick();
            }
            if (id == R.id.home_menu_saidan) {
                listener.onSaidanClick();
            }
            if (id == R.id.home_menu_problem) {
                listener.onProblemClick();
            }
        }
    }

    //菜单点击监听
    public interface OnMenuClickListener {
        void onFenleiClick();

        void onYouxuanClick();

        void onSaidanClick();

        void onProblemClick();
    }
}
