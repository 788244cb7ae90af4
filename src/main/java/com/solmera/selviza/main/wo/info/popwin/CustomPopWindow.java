/*
 * Wraps the two-option layout in a BasePopupWindow. createContentView supplies the layout, and
 * initView wires a ChooseHolder over the given view. Cancel only dismisses the popup, and each
 * option dismisses it and then notifies the registered OnChooseListener.
 */
package com.solmera.selviza.main.wo.info.popwin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.common.base.BasePopupWindow;
import com.solmera.selviza.main.R;

public class CustomPopWindow extends BasePopupWindow{

	private ChooseHolder holder;
	/**
	 * May stay null or be set at any time; option clicks read it when they fire, so a listener set
	 * later still receives them.
	 */
	private OnChooseListener listener;

	public CustomPopWindow(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		// Inflated with a null parent, so the inflater applies no parent layout params to the
		// root.
		return inflater.inflate(R.layout.jz_custom_popwin_layout,null);
	}

	public void setListener(OnChooseListener listener) {
		this.listener = listener;
	}

	@Override
	protected void initView(View view) {
		holder = new ChooseHolder(view);
		holder.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		holder.item1View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Dismisses before calling back, so the listener runs after the popup has been
				// closed.
				dismiss();
				if (listener != null){
					listener.onItem1Selected();
				}
			}
		});
		holder.item2View.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (listener != null){
					listener.onItem2Selected();
				}
			}
		});
	}

	public interface OnChooseListener {
		void onItem1Selected();
		void onItem2Selected();
	}
}
