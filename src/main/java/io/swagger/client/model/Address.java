/*
 * A user address that moves between components as a Parcelable, alone or nested inside
 * FullBuyRecordsData. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, so a new field goes at the same spot in both. CREATOR is the entry point that
 * readParcelable and intents use to rebuild it.
 */
package io.swagger.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address of the user.
 */
public class Address implements Parcelable {
    private String id;
    private String receiverName;
    private String receiverPhone;
    private String province;
    private String city;
    private String district;
    private String detail;
    private boolean isDefault;

    public String getId() { return id; }
    public String getReceiverName() { return receiverName; }
    public String getReceiverPhone() { return receiverPhone; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getDetail() { return detail; }
    public boolean getIsDefault() { return isDefault; }
    /**
     * The only setter; the other fields are fixed once read from a response or a parcel.
     */
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(receiverName);
        dest.writeString(receiverPhone);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(detail);
        // The boolean travels as one byte: true writes 1 and false writes 0.
        dest.writeByte(isDefault ? (byte) 1 : (byte) 0);
    }

    public Address() {
    }

    protected Address(Parcel in) {
        id = in.readString();
        receiverName = in.readString();
        receiverPhone = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        detail = in.readString();
        // Any non-zero byte reads back as true.
        isDefault = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            // Gives an array of size null slots for the platform to fill.
            return new Address[size];
        }
    };
}
