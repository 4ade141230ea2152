// Stand-in for ANet's request-finished event parcel, read by the unused DefaultFinishEventCreator.
package anetwork.channel.aidl;

import android.os.Parcel;

public class DefaultFinishEvent {
    private int code;

    public static DefaultFinishEvent a(Parcel source) {
        DefaultFinishEvent event = new DefaultFinishEvent();
        event.code = source.readInt();
        return event;
    }
}
