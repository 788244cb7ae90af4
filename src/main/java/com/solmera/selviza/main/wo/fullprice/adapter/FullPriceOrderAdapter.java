/*
 * Feeds FullBuyRecordsData items into an EasyRecyclerView list, creating one
 * FullPriceOrderItemHolder per row and handing it the submit listener stored here.
 */
package com.solmera.selviza.main.wo.fullprice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import io.swagger.client.model.FullBuyRecordsData;

public class FullPriceOrderAdapter extends RecyclerArrayAdapter<FullBuyRecordsData>
{
	private FullPriceOrderItemHolder.OnSubmitClickListener submitListener;

	public FullPriceOrderAdapter(Context context)
	{
		super(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
	{
		// The listener is read only when a holder is created, so setSubmitListener must be called
		// before rows are built; holders made earlier keep the listener they got.
		return new FullPriceOrderItemHolder(parent).setSubmitListener(submitListener);
	}

	public void setSubmitListener(FullPriceOrderItemHolder.OnSubmitClickListener listener)
	{
		this.submitListener = listener;
	}
}
