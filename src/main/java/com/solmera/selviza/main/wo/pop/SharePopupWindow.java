/*
 * Popup that lets the user pick a share target. initView wires the background, the cancel button
 * and the four platform buttons to a single click handler. That handler always dismisses the popup
 * first, then reports the chosen platform to the optional listener. Background and cancel clicks
 * only dismiss.
 */
package com.solmera.selviza.main.wo.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.common.base.BasePopupWindow;
import com.common.base.holder.ViewHolder;
import com.solmera.selviza.main.R;

/**
 * 有关分享的PopupWindow
 */
public class SharePopupWindow extends BasePopupWindow implements View.OnClickListener
{
    public SharePopupWindow(Context context)
    {
        super(context);
    }

    private ShareHolder holder;
    /**
     * Optional. When it is null, platform clicks still dismiss the popup but nothing is reported.
     */
    private OnShareListener listener;

    /**
     * Can be set before or after the popup is shown, since onClick reads the field at click time.
     */
    public void setOnShareListener(OnShareListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected View createContentView(LayoutInflater inflater)
    {
        // Inflated without a parent, so the inflater does not apply the root's own layout_
        // attributes.
        return inflater.inflate(R.layout.jz_pop_share_view, null);
    }

    @Override
    protected void initView(View contentView)
    {
        holder  = new ShareHolder(contentView);
        holder.backgroundView.setOnClickListener(this);
        holder.cancelButton.setOnClickListener(this);
        holder.weichatButton.setOnClickListener(this);
        holder.weixinButton.setOnClickListener(this);
        holder.qqButton.setOnClickListener(this);
        holder.copyButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        // Dismissal comes first for every click, so the popup is gone before the listener runs.
        // Background and cancel clicks match no branch below and end here.
        dismiss();
        if (v == holder.weichatButton)
        {
            if (listener != null)
            {
                listener.onPlatformSelected(SharePlatform.WEICHAT);
            }
        }
        else if (v == holder.weixinButton)
        {
            if (listener != null)
            {
                listener.onPlatformSelected(SharePlatform.WEIXIN);
            }
        }
        else if (v == holder.qqButton)
        {
            if (listener != null)
            {
                listener.onPlatformSelected(SharePlatform.QQ);
            }
        }
        else if (v == holder.copyButton)
        {
            if (listener != null)
            {
                listener.onPlatformSelected(SharePlatform.COPY);
            }
        }
    }

    /**
     * Looks up the popup's views once. onClick compares the clicked view against these fields by
     * identity.
     */
    class ShareHolder extends ViewHolder
    {
        private View layoutView;
        private View backgroundView;
        private View cancelButton;
        private View weichatButton;
        private View weixinButton;
        private View qqButton;
        private View copyButton;

        protected ShareHolder(View contentView)
        {
            super(contentView);
            layoutView = contentView.findViewById(R.id.jz_pop_share_ll_view);
            backgroundView = contentView.findViewById(R.id.jz_pop_share_bg_view);
            cancelButton = contentView.findViewById(R.id.jz_pop_share_bt_cancel);
            weichatButton = contentView.findViewById(R.id.jz_pop_share_bt_weicchat);
            weixinButton = contentView.findViewById(R.id.jz_pop_share_bt_weixin);
            qqButton = contentView.findViewById(R.id.jz_pop_share_bt_qq);
            copyButton = contentView.findViewById(R.id.jz_pop_share_bt_copy);
            // Consume clicks on the content so they don't reach the dismissing background
            layoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    public interface OnShareListener
    {
        void onPlatformSelected(SharePlatform platform);
    }
    /**
     * One value per platform button, in the order onClick checks the buttons.
     */
    public enum SharePlatform
    {
        WEICHAT,
        WEIXIN,
        QQ,
        COPY;
    }
}
