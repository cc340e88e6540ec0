/*
 * Wraps a received message's data Bundle so it can cross process boundaries as a Parcelable, and
 * derives its notification part on demand from the "gcm.n.title" and "gcm.n.body" keys. The parcel
 * form is just the bundle, so writeToParcel and CREATOR must stay in step.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A push message: its data bundle, which also carries the notification's "gcm.n." keys when it has one.
 */
public final class PushMessage implements Parcelable {
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            // Reads the bundle with this class's loader so parcelable values inside it can be
            // rebuilt.
            return new PushMessage(source.readBundle(PushMessage.class.getClassLoader()));
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };

    public final Bundle data;

    public PushMessage(Bundle data) {
        this.data = data;
    }

    /**
     * The notification, or null when the message has neither a title nor a body.
     */
    public Notification getNotification() {
        String title = data.getString("gcm.n.title");
        String body = data.getString("gcm.n.body");
        // Either key alone is enough: a body with no title yields a Notification whose title is
        // null.
        return title == null && body == null ? null : new Notification(title, body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
    }

    /**
     * A message's notification part.
     */
    public static final class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
