/*
 * Holds the publish screen's views: a release title added to the toolbar, the title and content
 * editors, the image grid laid out in four columns, an address label and four action buttons. The
 * activity must set its content view before building this holder, because every view is looked up
 * from it. getTitle and getContent return the editor text without trimming. So text made only of
 * spaces still counts as non-empty in publish's isEmpty checks.
 */
package com.solmera.selviza.main.wo.shaidan.fabu;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.base.holder.ActivityToolbarHolder;
import com.solmera.selviza.main.R;

/**
 * 发布
 */
public class FaBuHolder extends ActivityToolbarHolder {
	public EditText contentEdit;
	private TextView addressView;
	public RecyclerView imageRecycler;
	public View locationButton;
	public View photoButton;
	public View cameraButton;
	public View atFriendButton;
	public EditText titleEdit;

	protected FaBuHolder(Activity activity) {
		super(activity);
		addView(createTitleView(activity.getString(R.string.release_list)));
		contentEdit = activity.findViewById(R.id.e_echat_fabu_et_content);
		titleEdit = activity.findViewById(R.id.e_echat_fabu_et_title);
		imageRecycler = activity.findViewById(R.id.e_echat_fabu_recyclerview);
		addressView = activity.findViewById(R.id.e_echat_fabu_tv_address);
		cameraButton = activity.findViewById(R.id.e_echat_fabu_bt_camera);
		photoButton = activity.findViewById(R.id.e_echat_fabu_bt_photo);
		locationButton = activity.findViewById(R.id.e_echat_fabu_bt_location);
		atFriendButton = activity.findViewById(R.id.e_echat_fabu_bt_atFriend);
		imageRecycler.setLayoutManager(new GridLayoutManager(activity,4));
	}
	/**
	 * Reads the editable text as typed; the result is never null and may contain only whitespace.
	 */
	public String getContent() {
		return contentEdit.getEditableText().toString();
	}

	public String getTitle() {
		return titleEdit.getEditableText().toString();
	}
}
