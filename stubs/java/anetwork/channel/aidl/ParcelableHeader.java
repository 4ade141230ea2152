// Stand-in for ANet's response-header parcel, read by the unused ParcelableHeaderCreator.
package anetwork.channel.aidl;

import android.os.Parcel;

public class ParcelableHeader {
    private int responseCode;

    public static ParcelableHeader a(Parcel source) {
        ParcelableHeader header = new ParcelableHeader();
        header.responseCode = source.readInt();
        return header;
    }
}
