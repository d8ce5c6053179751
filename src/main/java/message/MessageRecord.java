/*
 * Carries one conditional value with its trigger, timeout and lifetime settings and the events
 * tied to each, and writes it into a parcel as a single framed object. Every field is final and
 * set only by the constructor. writeToParcel emits fields 2 to 12 in ascending order between
 * beginObject and finishObject. Strings and nested parcelables are handed to ParcelWriter, while
 * the numbers are written inline behind size headers.
 */
package message;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;
import app.remote.ParcelWriter;

/**
 * A conditional value of an app ({@link #name}, field 2): the value {@link #content} set by
 * {@link #origin} at {@link #creationTimestamp}, {@link #active} once its trigger event
 * {@link #triggerEventName} came within {@link #triggerTimeout} ms; the events logged when it times
 * out, is triggered or expires after {@link #timeToLive} ms (fields 2 to 12).
 */
public final class MessageRecord implements Parcelable {
    public static final Parcelable.Creator<Object> CREATOR = new ParcelCreator(8);

    public final String name;
    public final String origin;
    public final MessageContent content;
    public final long creationTimestamp;
    public final boolean active;
    public final String triggerEventName;
    public final MessageMetadata timedOutEvent;
    public final long triggerTimeout;
    public final MessageMetadata triggeredEvent;
    public final long timeToLive;
    public final MessageMetadata expiredEvent;

    public MessageRecord(String name, String origin, MessageContent content, long creationTimestamp,
            boolean active, String triggerEventName, MessageMetadata timedOutEvent, long triggerTimeout,
            MessageMetadata triggeredEvent, long timeToLive, MessageMetadata expiredEvent) {
        this.name = name;
        this.origin = origin;
        this.content = content;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The start position returned here is what finishObject takes at the end to close this
        // object, so every field must be written before that call.
        int start = ParcelWriter.beginObject(dest, 20293);
        ParcelWriter.writeString(dest, 2, name);
        ParcelWriter.writeString(dest, 3, origin);
        ParcelWriter.writeParcelable(dest, 4, content, flags);
        // Longs get an 8-byte header, so creationTimestamp takes the header plus eight bytes of
        // value; triggerTimeout and timeToLive below follow the same pattern.
        ParcelWriter.writeHeader(dest, 5, 8); dest.writeLong(creationTimestamp);
        // active is stored as an int under a 4-byte header: true writes 1, false writes 0.
        ParcelWriter.writeHeader(dest, 6, 4); dest.writeInt(active ? 1 : 0);
        ParcelWriter.writeString(dest, 7, triggerEventName);
        // The write flags received by this method are passed on to each nested event, so they are
        // written under the same flags as this record.
        ParcelWriter.writeParcelable(dest, 8, timedOutEvent, flags);
        ParcelWriter.writeHeader(dest, 9, 8); dest.writeLong(triggerTimeout);
        ParcelWriter.writeParcelable(dest, 10, triggeredEvent, flags);
        ParcelWriter.writeHeader(dest, 11, 8); dest.writeLong(timeToLive);
        ParcelWriter.writeParcelable(dest, 12, expiredEvent, flags);
        ParcelWriter.finishObject(dest, start);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
