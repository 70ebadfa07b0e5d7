/*
 * An immutable status entry, a URI plus its media type, that can be written to a Parcel and
 * rebuilt from one.
 */
package model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status: where it is and whether it is an image or a video. Parcelable, since lists of it go
 * into an Intent.
 */
public final class StoryItem implements Parcelable {
    public final Uri uri;
    public final StoryType type;

    public StoryItem(Uri uri, StoryType type) {
        this.uri = uri;
        this.type = type;
    }

    public enum StoryType {
        IMAGE,
        VIDEO,
        OTHER
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match createFromParcel: the URI goes first, then the type's name.
        parcel.writeParcelable(uri, flags);
        // The constant's name is written, not its ordinal, so reordering constants keeps old
        // parcels readable. Renaming a constant makes valueOf throw IllegalArgumentException when
        // an old parcel is read.
        parcel.writeString(type.name());
    }

    public static final Creator<StoryItem> CREATOR = new Creator<StoryItem>() {
        @Override
        public StoryItem createFromParcel(Parcel parcel) {
            Uri uri = parcel.readParcelable(Uri.class.getClassLoader());
            return new StoryItem(uri, StoryType.valueOf(parcel.readString()));
        }

        @Override
        public StoryItem[] newArray(int size) {
            return new StoryItem[size];
        }
    };
}
