/*
 * Implements ImageLoader with Glide. It loads the URI into the view under the activity's
 * lifecycle, shows the default placeholder while loading and on error, and caches on disk.
 */
package com.elnelin.framework.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import placeholder.ImagePlaceholders;

import imageloader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void loadImage(Activity activity, Uri imageUri, ImageView view, int reqWidth, int reqHeight) {
        Glide.with(activity).load(imageUri).error(ImagePlaceholders.defaultImage).placeholder(ImagePlaceholders.defaultImage).diskCacheStrategy (DiskCacheStrategy.ALL).into(view);
    }
}
