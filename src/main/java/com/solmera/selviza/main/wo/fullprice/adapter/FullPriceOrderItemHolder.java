/*
 * Binds one FullBuyRecordsData to a list row showing the shop picture, title, type name, price
 * times count, a status text and an action button. FullPriceOrderAdapter creates the holder and
 * passes in its OnSubmitClickListener through setSubmitListener. Tapping the button calls back
 * with the row's adapter position and the bound order.
 */
package com.solmera.selviza.main.wo.fullprice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.view.util.LoadImageUtil;
import com.common.view.util.TextViewUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solmera.selviza.main.R;

import io.swagger.client.model.FullBuyRecordsData;

/**
 * List row for one full-price order. Without the data or its shop info the row is emptied and
 * its button hidden, so a recycled row keeps nothing of the previous order.
 */
public class FullPriceOrderItemHolder extends BaseViewHolder<FullBuyRecordsData>
{

	/**
	 * Set once by the adapter when the holder is created. If it stays null, button taps are
	 * ignored.
	 */
	private OnSubmitClickListener listener;

	/**
	 * shop pic view
	 */
	private ImageView shopPicView;

	/**
	 * shop title view
	 */
	private TextView shopNameView;

	/**
	 * shop price view
	 */
	private TextView shopPriceView;

	/**
	 * shop submit button view
	 */
	private TextView submitView;

	/**
	 * shop type view
	 */
	private TextView typeView;

	/**
	 * order status view
	 */
	private TextView statusView;

	public FullPriceOrderItemHolder(ViewGroup parent)
	{
		super(parent, R.layout.item_full_price_order);

		shopPicView = $(R.id.item_full_price_order_shop_pic);
		shopNameView = $(R.id.item_full_price_order_shop_name);
		shopPriceView = $(R.id.item_full_price_order_shop_price);
		submitView = $(R.id.item_full_price_order_shop_submit);
		typeView = $(R.id.item_full_price_order_shop_type);
		statusView = $(R.id.item_full_price_order_shop_status);
	}

	@Override
	public void setData(final FullBuyRecordsData data)
	{
		// The base holder stores the data first; the views are filled after that.
		super.setData(data);

		if (data != null && data.getShopinfo() != null)
		{
			// The view_dimen_240 dimension in pixels, used as both width and height for the image
			// request.
			int defPicSize = getContext().getResources().getDimensionPixelSize(R.dimen.view_dimen_240);

			LoadImageUtil.loadImage(getContext(), data.getShopinfo().getThumbnail(), shopPicView, defPicSize, defPicSize, R.drawable.default_pic);
			TextViewUtil.setTextSafely(shopNameView, data.getShopinfo().getTitle());
			TextViewUtil.setTextSafely(typeView, data.getShopinfo().getSname());

			// Integer.valueOf throws NumberFormatException when the count is not a whole number,
			// such as "" or "2.5", and the catch then shows a count of 1. A count of "3" gives the
			// label, the price and " * 3".
			try
			{
				TextViewUtil.setTextSafely(shopPriceView, getContext().getString(R.string.goods_price) + data.getShopinfo().getPrice() + " * " + Integer.valueOf(data.getNumber()));
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
				TextViewUtil.setTextSafely(shopPriceView, getContext().getString(R.string.goods_price) + data.getShopinfo().getPrice() + " * " + 1);
			}

			// Starts as wait_for_pay, so a status outside "1" to "4" still shows that text.
			String status = getContext().getString(R.string.wait_for_pay);

			switch (data.getStatus())
			{
			case "1":
				status = getContext().getString(R.string.wait_for_pay);
				break;
			case "2":
				status = getContext().getString(R.string.wait_for_send);
				break;
			case "3":
				status = getContext().getString(R.string.wait_for_receive);
				break;
			case "4":
				status = getContext().getString(R.string.have_done);
				break;
			}

			TextViewUtil.setTextSafely(statusView, status);

			if (data.getStatus().equals("1"))
			{
				submitView.setVisibility(View.VISIBLE);
				submitView.setText(getContext().getString(R.string.immediate_pay));
			} else if (data.getStatus().equals("3"))
			{
				submitView.setVisibility(View.VISIBLE);
				submitView.setText(getContext().getString(R.string.confirm_received));
			} else
			{
				submitView.setVisibility(View.GONE);
			}

			// A new listener is attached on every bind. The tap therefore reports the data from
			// this bind and not from an earlier order shown in a recycled row.
			submitView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if (data.getShopinfo() != null && listener != null)
					{
						// getAdapterPosition is read when the tap happens, so it gives the row's
						// current place in the adapter.
						listener.onSubmit(getAdapterPosition(), data);
					}
				}
			});
		} else
		{
			shopPicView.setImageResource(R.drawable.default_pic);
			TextViewUtil.setTextSafely(shopNameView, null);
			TextViewUtil.setTextSafely(typeView, null);
			TextViewUtil.setTextSafely(shopPriceView, null);
			TextViewUtil.setTextSafely(statusView, null);
			submitView.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns this so the adapter can chain the call onto the constructor.
	 */
	public FullPriceOrderItemHolder setSubmitListener(OnSubmitClickListener listener)
	{
		this.listener = listener;
		return this;
	}

	/**
	 * Callback for the row's action button, supplied through
	 * FullPriceOrderAdapter.setSubmitListener.
	 */
	public interface OnSubmitClickListener
	{
		void onSubmit(int position, FullBuyRecordsData data);
	}
}
