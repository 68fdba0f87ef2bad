/*
 * Stores a VersionedParcelable as a ParcelImpl inside a nested Bundle, under the caller's key and
 * the fixed inner key "a". readFromBundle reverses writeToBundle.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.versionedparcelable.ParcelImpl;
import androidx.versionedparcelable.VersionedParcelable;

public class ParcelUtils {
    @NonNull
    public static <T extends VersionedParcelable> T fromParcelable(@NonNull Parcelable parcelable) {
        // Only a ParcelImpl carries a VersionedParcelable, so any other Parcelable, null included,
        // is rejected with IllegalArgumentException.
        if (!(parcelable instanceof ParcelImpl)) {
            throw new IllegalArgumentException("Invalid parcel");
        } else {
            return ((ParcelImpl)parcelable).getVersionedParcel();
        }
    }

    @Nullable
    public static <T extends VersionedParcelable> T readFromBundle(@NonNull Bundle fromBundle, @NonNull String key) {
        try {
            Bundle bundle = (Bundle) fromBundle.getParcelable(key);
            if(bundle == null){
                return null;
            }
            // Any RuntimeException, such as a non-Bundle entry or the rejection above, makes this
            // method return null instead of throwing.
            bundle.setClassLoader(ParcelUtils.class.getClassLoader());
            return fromParcelable(bundle.getParcelable("a"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void writeToBundle(@NonNull Bundle toBundle, @NonNull String key, @Nullable VersionedParcelable value) {
        // A null value leaves toBundle unchanged.
        if (value == null) {
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("a", toParcelable(value));
            toBundle.putParcelable(key, bundle);
        }
    }

    @NonNull
    public static Parcelable toParcelable(@NonNull VersionedParcelable value) {
        return new ParcelImpl(value);
    }
}
