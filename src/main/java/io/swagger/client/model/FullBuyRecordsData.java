/*
 * A full-price order that can be passed as a Parcelable, carrying its goods and delivery address
 * as nested Parcelables. writeToParcel and the Parcel constructor keep one order: five strings,
 * then shopinfo, then address.
 */
package io.swagger.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One full-price order. status: "1" awaiting payment, "2" awaiting shipment, "3" awaiting
 * receipt, "4" done; number is the count bought.
 */
public class FullBuyRecordsData implements Parcelable {
    private String id;
    private String ordernum;
    private String time;
    private String status;
    private String number;
    private SimpleShop shopinfo;
    private Address address;

    public String getId() { return id; }
    public String getOrdernum() { return ordernum; }
    public String getTime() { return time; }
    public String getStatus() { return status; }
    public String getNumber() { return number; }
    public SimpleShop getShopinfo() { return shopinfo; }
    public Address getAddress() { return address; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(ordernum);
        dest.writeString(time);
        dest.writeString(status);
        dest.writeString(number);
        // writeParcelable records the class name before the object. A null shopinfo or address is
        // written as null and read back as null.
        dest.writeParcelable(shopinfo, flags);
        // flags are passed on unchanged, so the nested objects see the same write context.
        dest.writeParcelable(address, flags);
    }

    public FullBuyRecordsData() {
    }

    protected FullBuyRecordsData(Parcel in) {
        id = in.readString();
        ordernum = in.readString();
        time = in.readString();
        status = in.readString();
        number = in.readString();
        // The class loader lets readParcelable find SimpleShop and Address by the recorded class
        // name.
        shopinfo = in.readParcelable(SimpleShop.class.getClassLoader());
        address = in.readParcelable(Address.class.getClassLoader());
    }

    /**
     * Used by readParcelable and intents to rebuild orders, either one at a time or as an array.
     */
    public static final Parcelable.Creator<FullBuyRecordsData> CREATOR = new Parcelable.Creator<FullBuyRecordsData>() {
        @Override
        public FullBuyRecordsData createFromParcel(Parcel source) {
            return new FullBuyRecordsData(source);
        }

        @Override
        public FullBuyRecordsData[] newArray(int size) {
            return new FullBuyRecordsData[size];
        }
    };
}
