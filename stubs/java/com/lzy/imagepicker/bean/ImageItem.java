/*
 * Stand-in for the ImagePicker library's picked item (com.lzy.imagepicker), which no registry
 * serves. Written for this project from the calls its code makes; see README.md, "Stand-ins
 * (stubs/)".
 */
package com.lzy.imagepicker.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** An image the user picked: a file: Uri where the file path is known, else a content: Uri. */
public class ImageItem implements Parcelable {
    /**
     * This holds a Uri, unlike ImagePicker's ImageItem, which keeps a String path plus name, size
     * and dimensions.
     */
    public Uri uri;

    public ImageItem(Uri uri) {
        this.uri = uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
