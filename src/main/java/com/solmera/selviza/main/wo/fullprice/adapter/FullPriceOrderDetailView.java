/*
 * Holds the views of the full-price order detail screen and fills them from one
 * FullBuyRecordsData. The constructor adds a toolbar title and looks up each view in the
 * activity's already inflated layout. bindOrder then writes the order number and time, the shop
 * picture, name and price, and the receiver's name, phone and address. It also shows or hides the
 * action button according to the order status.
 */
package com.solmera.selviza.main.wo.fullprice.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.base.holder.ActivityToolbarHolder;
import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.solmera.selviza.main.R;

import io.swagger.client.model.FullBuyRecordsData;

/**
 * @描述 全价购详情
 */

public class FullPriceOrderDetailView extends ActivityToolbarHolder
{

	public ImageView shopPicView;

	/**
	 * shop title view
	 */
	public TextView shopNameView;

	/**
	 * shop price view
	 */
	public TextView shopPriceView;

	/**
	 * order number view
	 */
	public TextView orderNumView;

	/**
	 * order time view
	 */
	public TextView orderTimeView;

	/**
	 * receiver name label view
	 */
	public TextView receiverLabelView;

	/**
	 * receiver name view
	 */
	public TextView receiverNameView;

	/**
	 * receiver phone
	 */
	public TextView receiverPhoneView;

	/**
	 * receiver address label view
	 */
	public TextView addressLabelView;

	/**
	 * receiver address view
	 */
	public TextView addressView;

	/**
	 * order update submit view
	 */
	private Button submitButton;

	/**
	 * Views are looked up through compatActivity, so the activity must call setContentView before
	 * constructing this. Otherwise every lookup finds no view.
	 */
	public FullPriceOrderDetailView(Activity activity)
	{
		super(activity);
		addView(createTitleView(activity.getString(R.string.order_details)));
		initViews();
	}

	/**
	 * Only looks up views; the submit button gets no click listener here, so this class manages
	 * just its text and visibility.
	 */
	private void initViews()
	{
		orderNumView = compatActivity.findViewById(R.id.activity_full_price_detail_shop_order_num);
		orderTimeView = compatActivity.findViewById(R.id.activity_full_price_detail_shop_order_time);
		shopPicView = compatActivity.findViewById(R.id.activity_full_price_detail_shop_pic);
		shopNameView = compatActivity.findViewById(R.id.activity_full_price_detail_shop_name);
		shopPriceView = compatActivity.findViewById(R.id.activity_full_price_detail_shop_price);
		receiverLabelView = compatActivity.findViewById(R.id.activity_full_price_order_shouhuo_ren_text);
		receiverPhoneView = compatActivity.findViewById(R.id.activity_full_price_order_shouhuo_phone);
		receiverNameView = compatActivity.findViewById(R.id.activity_full_price_order_shouhuo_ren);
		addressLabelView = compatActivity.findViewById(R.id.activity_full_price_order_shouhuo_address_text);
		addressView = compatActivity.findViewById(R.id.activity_full_price_order_shouhuo_dizhi);
		submitButton = compatActivity.findViewById(R.id.activity_full_price_detail_shop_order_submit);
	}

	public void bindOrder(FullBuyRecordsData order)
	{
		// With a null order every view keeps whatever it showed before.
		if (order != null)
		{
			TextViewUtil.setTextSafely(orderNumView, order.getOrdernum());
			TextViewUtil.setTextSafely(orderTimeView, order.getTime());

			// Status "1" shows the button as immediate_pay and "3" as confirm_received; any other
			// status hides it. The list row uses the same mapping.
			if (order.getStatus().equals("1"))
			{
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setText(compatActivity.getString(R.string.immediate_pay));
			} else if (order.getStatus().equals("3"))
			{
				submitButton.setVisibility(View.VISIBLE);
				submitButton.setText(compatActivity.getString(R.string.confirm_received));
			} else
			{
				submitButton.setVisibility(View.GONE);
			}

			// Shop and receiver fields are written only when shop info is present. The address
			// check sits inside this branch, so an order that has an address but no shop info
			// shows no receiver either.
			if (order.getShopinfo() != null)
			{
				// The placeholder size is the view_dimen_300 dimension in pixels, passed to
				// loadImage as both width and height.
				int defPicSize = compatActivity.getResources().getDimensionPixelSize(R.dimen.view_dimen_300);

				LoadImageUtil.loadImage(compatActivity, order.getShopinfo().getThumbnail(), shopPicView, defPicSize, defPicSize, R.drawable.default_pic);
				TextViewUtil.setTextSafely(shopNameView, order.getShopinfo().getTitle());
				// Joins the selling_price label, the shop price, " * " and the order count as
				// text. For example, a price of 10 and a count of 2 give the label followed by "10
				// * 2". Unlike the list row, the count is not parsed as a number here.
				TextViewUtil.setTextSafely(shopPriceView, compatActivity.getString(R.string.selling_price) + order.getShopinfo().getPrice() + " * " + order.getNumber());

				if (order.getAddress() != null)
				{
					TextViewUtil.setTextSafely(receiverNameView, order.getAddress().getReceiverName());
					TextViewUtil.setTextSafely(receiverPhoneView, order.getAddress().getReceiverPhone());
					TextViewUtil.setTextSafely(addressView, order.getAddress().getDetail());
				}
			}
		}
	}
}
