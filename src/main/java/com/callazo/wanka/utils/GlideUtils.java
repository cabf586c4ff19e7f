package com.callazo.wanka.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/** Image loading with Glide. */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** placeholderRes shows while loading and when the image cannot be had. */
    public static void loadImage(Context context, String url, int placeholderRes, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .fallback(placeholderRes).into(imageView);
    }

    /** As above, fading the image in over crossFadeMillis. */
    public static void loadImage(Context context, String url, int placeholderRes, ImageView imageView,
                                 int crossFadeMillis) {
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes)
                .fallback(placeholderRes).transition(DrawableTransitionOptions.withCrossFade(crossFadeMillis))
                .into(imageView);
    }
}
