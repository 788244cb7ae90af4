/*
 * Shows a sign-in reward dialog with the coin amount followed by a localized unit text, closed by
 * its OK button.
 */
package com.common.customs.mi;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.R;
import com.common.view.util.TextViewUtil;

public class MISignOkDialog  extends Dialog {

    private TextView moneyView;
    private TextView okView;
    private String coins;

    public MISignOkDialog(@NonNull Context context) {
        super(context);
    }

    public MISignOkDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_mi_sign_view);
        moneyView = findViewById(R.id.misign_dialog_money_tv);
        okView = findViewById(R.id.misign_dialog_tv);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MISignOkDialog.this.dismiss();
            }
        });
        // Null or empty coins are shown as "0". For example, "15" becomes "15" followed by the
        // mi_coins string.
        if (TextUtils.isEmpty(coins)){
            coins = "0";
        }
        TextViewUtil.setTextSafely(moneyView, coins + getContext().getString(R.string.mi_coins));
    }

    /**
     * Takes effect only if called before onCreate runs on the first show. Later calls do not
     * refresh the text view.
     */
    public void setCoins(String coinsStr){
        this.coins = coinsStr;
    }



}
