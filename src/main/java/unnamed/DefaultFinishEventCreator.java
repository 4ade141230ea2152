/*
 * Parcelable.Creator that rebuilds DefaultFinishEvent objects from a Parcel; the untyped interface
 * methods forward to typed ones, and the read goes to DefaultFinishEvent.a.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.DefaultFinishEvent;

public final class DefaultFinishEventCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel data) {
        return readFromParcel(data);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public final DefaultFinishEvent readFromParcel(Parcel data) {
        return DefaultFinishEvent.a(data);
    }

    /**
     * Elements start as null, and the caller fills them.
     */
    public final DefaultFinishEvent[] createArray(int size) {
        return new DefaultFinishEvent[size];
    }
}
