/*
 * Declares a final utility class with no fields or methods.
 */
package de.zendedex.app.android.fragments.utils;

public final class FragmentUtils {
}
