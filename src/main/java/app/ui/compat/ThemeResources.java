/*
 * Static helpers that fetch a color state list or a drawable for a resource id by passing the
 * given Context and id to AndroidX ContextCompat and AppCompatResources, so the result is resolved
 * against that Context.
 */
package app.ui.compat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

@SuppressLint("RestrictedAPI")
public final class ThemeResources {

    private ThemeResources() {}

    /**
     * Passes straight through to ContextCompat and adds no checks of its own.
     */
    public static ColorStateList getColorStateList(
            @NonNull Context context,
            @ColorRes int resId) {

        return ContextCompat.getColorStateList(context, resId);
    }

    /**
     * May return null, as the annotation warns, so callers must check the result before using the
     * drawable.
     */
    @Nullable
    public static Drawable getDrawable(
            @NonNull Context context,
            @DrawableRes int resId) {

        return AppCompatResources.getDrawable(context, resId);
    }
}
