/*
 * Static wrappers that fetch color state lists through ContextCompat and drawables through
 * AppCompat's ResourceManagerInternal singleton.
 */
package theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

import androidx.core.content.ContextCompat;

/**
 * ResourceManagerInternal is a restricted AppCompat API, so this suppresses the lint error for
 * using it outside the library.
 */
@SuppressLint("RestrictedAPI")
public final class ResourceHelper {
    public static ColorStateList getColorStateList(Context context, int i) {
        return ContextCompat.getColorStateList(context, i);
    }

    /**
     * Looks up the drawable through the instance returned by ResourceManagerInternal.get().
     */
    public static Drawable getDrawable(Context context, int i) {
        return ResourceManagerInternal.get().getDrawable(context, i);
    }
}
