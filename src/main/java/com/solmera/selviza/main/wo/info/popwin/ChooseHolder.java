/*
 * Binds the choice popup's content area, two option rows and cancel button, and gives the content
 * area an empty click listener so taps inside it are consumed there.
 */
package com.solmera.selviza.main.wo.info.popwin;

import android.view.View;
import android.widget.TextView;

import com.common.base.holder.ViewHolder;
import com.solmera.selviza.main.R;

public class ChooseHolder extends ViewHolder{

	private View chooseView;
	/**
	 * Public so CustomPopWindow can attach its own click handlers.
	 */
	public TextView item1View,item2View,cancelButton;

    protected ChooseHolder(View root) {
        super(root);
        chooseView = root.findViewById(R.id.jz_pop_choose_ll_view);
        item1View = root.findViewById(R.id.tv_item1);
        item2View = root.findViewById(R.id.tv_item2);
        cancelButton = root.findViewById(R.id.bt_cancel);
        chooseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//空实现，拦截内容区域的点击
			}
		});
    }


}
