/*
 * Row view for one purchase record. The constructor inflates item_buy_records and looks up its
 * views once. setData then writes the buyer name, purchase count and pay time into them through
 * TextViewUtil.
 */
package com.solmera.selviza.main.home.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.common.view.util.TextViewUtil;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.solmera.selviza.main.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.swagger.client.model.BuyRecordBean;

public class BuyRecordsViewHolders extends BaseViewHolder<BuyRecordBean> {

    private TextView nameView;
    private TextView ipView;
    private TextView numView;
    private TextView timeView;
    private CircleImageView avatarView;

    public BuyRecordsViewHolders(ViewGroup parent) {
        super(parent, R.layout.item_buy_records);
        nameView = $(R.id.item_buy_record_name);
        ipView = $(R.id.item_buy_record_name_ip);
        numView = $(R.id.item_buy_record_num);
        timeView = $(R.id.item_buy_record_time);
        avatarView = $(R.id.item_buy_record_iv);
    }

    @Override
    public void setData(BuyRecordBean data) {
        super.setData(data);
        // With null data nothing is written, so a recycled row keeps the texts of its previous
        // record.
        if (data != null) {
            TextViewUtil.setTextSafely(nameView,data.getName());
            // The count is turned into text with String.valueOf, so a count of 3 shows "3".
            TextViewUtil.setTextSafely(numView,String.valueOf(data.getBuyTimes()));
            TextViewUtil.setTextSafely(timeView,data.getPayTime());
        }
    }

}
