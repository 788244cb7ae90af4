/*
 * Carries one goods issue between Android components as a Parcelable. writeToParcel writes the
 * fifteen fields in a fixed order, and the protected Parcel constructor reads them back in that
 * same order. CREATOR is the static entry point that Android uses to rebuild instances and arrays.
 * The public no-argument constructor leaves every field at its default, null or 0, and apart from
 * the Parcel constructor nothing in the class assigns a field.
 */
package io.swagger.client.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One issue of a goods as lists show it. price and singlPrice are in whole units, consumed is
 * the number of shares sold. Where a buying record carries the issue, status (1 selling, 2 drawing
 * with endTime in seconds left, 3 drawn) and the winner fields are filled too.
 */
public class SimpleShop implements Parcelable {
    private String id;
    private String sid;
    private String title;
    private String thumbnail;
    private String tagImage;
    private String sname;
    private int price;
    private int singlPrice;
    private int consumed;
    private int status;
    private String qihao;
    /**
     * Held as text even though it counts seconds, so a countdown must parse it before doing
     * arithmetic.
     */
    private String endTime;
    private String winnerId;
    private String winnerName;
    private String winCode;

    public String getId() { return id; }
    public String getSid() { return sid; }
    public String getTitle() { return title; }
    public String getThumbnail() { return thumbnail; }
    public String getTagImage() { return tagImage; }
    public String getSname() { return sname; }
    public int getPrice() { return price; }
    public int getSinglPrice() { return singlPrice; }
    public int getConsumed() { return consumed; }
    public int getStatus() { return status; }
    public String getQihao() { return qihao; }
    public String getEndTime() { return endTime; }
    public String getWinnerId() { return winnerId; }
    public String getWinnerName() { return winnerName; }
    public String getWinCode() { return winCode; }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(sid);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(tagImage);
        dest.writeString(sname);
        // The four ints sit between the six leading strings and the five trailing ones; moving any
        // write here shifts every later read in the Parcel constructor.
        dest.writeInt(price);
        dest.writeInt(singlPrice);
        dest.writeInt(consumed);
        dest.writeInt(status);
        dest.writeString(qihao);
        dest.writeString(endTime);
        dest.writeString(winnerId);
        dest.writeString(winnerName);
        dest.writeString(winCode);
    }

    /**
     * Leaves strings null and ints 0, so an instance can be built without a Parcel.
     */
    public SimpleShop() {
    }

    /**
     * Reads in exactly writeToParcel's sequence of six strings, four ints and five strings; any
     * change to one side must be made to the other.
     */
    protected SimpleShop(Parcel in) {
        id = in.readString();
        sid = in.readString();
        title = in.readString();
        thumbnail = in.readString();
        tagImage = in.readString();
        sname = in.readString();
        price = in.readInt();
        singlPrice = in.readInt();
        consumed = in.readInt();
        status = in.readInt();
        qihao = in.readString();
        endTime = in.readString();
        winnerId = in.readString();
        winnerName = in.readString();
        winCode = in.readString();
    }

    /**
     * Android finds this field by its name, CREATOR, when it rebuilds a SimpleShop or an array of
     * them from a Parcel.
     */
    public static final Parcelable.Creator<SimpleShop> CREATOR = new Parcelable.Creator<SimpleShop>() {
        @Override
        public SimpleShop createFromParcel(Parcel source) {
            return new SimpleShop(source);
        }

        @Override
        public SimpleShop[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill.
            return new SimpleShop[size];
        }
    };
}
