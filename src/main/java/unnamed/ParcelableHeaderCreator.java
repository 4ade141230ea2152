/*
 * Parcelable.Creator for ParcelableHeader. Reading one header is delegated to ParcelableHeader.a.
 * Arrays are ParcelableHeader arrays of the requested size, with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ParcelableHeader;

public final class ParcelableHeaderCreator implements Parcelable.Creator{

    public ParcelableHeaderCreator() {}

    @Override
    public Object createFromParcel(Parcel source) {
        return readHeader(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newHeaderArray(size);
    }

    public ParcelableHeader readHeader(Parcel source) {
        return ParcelableHeader.a(source);
    }

    public ParcelableHeader[] newHeaderArray(int size) {
        return new ParcelableHeader[size];
    }

}
