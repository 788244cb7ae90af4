/*
 * Cart payment summary that can be passed as a Parcelable, so the types in counts and shops must
 * both be Parcelable through their CREATORs. writeToParcel and the Parcel constructor keep one
 * field order, and the two lists are written and read last, counts before shops.
 */
package io.swagger.client.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The sum of a cart to pay: counts and shops run in parallel, one entry per cart line. scores
 * and scoreTomoney are integers as text, money and summoney amounts as text.
 */
public class CartPayResp implements Parcelable {
    private String scores;
    private String money;
    private String summoney;
    private String scoreTomoney;
    private List<CartPayRespCounts> counts;
    private List<SimpleShop> shops;

    public String getScores() { return scores; }
    public String getMoney() { return money; }
    public String getSummoney() { return summoney; }
    public String getScoreTomoney() { return scoreTomoney; }
    public List<CartPayRespCounts> getCounts() { return counts; }
    public List<SimpleShop> getShops() { return shops; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(scores);
        dest.writeString(money);
        dest.writeString(summoney);
        dest.writeString(scoreTomoney);
        // writeTypedList writes -1 for a null list, which createTypedArrayList turns back into
        // null, not into an empty list.
        dest.writeTypedList(counts);
        dest.writeTypedList(shops);
    }

    public CartPayResp() {
    }

    protected CartPayResp(Parcel in) {
        scores = in.readString();
        money = in.readString();
        summoney = in.readString();
        scoreTomoney = in.readString();
        // Each element is rebuilt by CartPayRespCounts.CREATOR, so a list of two counts comes back
        // as a new two-element ArrayList in the same order.
        counts = in.createTypedArrayList(CartPayRespCounts.CREATOR);
        shops = in.createTypedArrayList(SimpleShop.CREATOR);
    }

    /**
     * Rebuilds through the Parcel constructor, which must read exactly what writeToParcel wrote.
     */
    public static final Parcelable.Creator<CartPayResp> CREATOR = new Parcelable.Creator<CartPayResp>() {
        @Override
        public CartPayResp createFromParcel(Parcel source) {
            return new CartPayResp(source);
        }

        @Override
        public CartPayResp[] newArray(int size) {
            return new CartPayResp[size];
        }
    };
}
