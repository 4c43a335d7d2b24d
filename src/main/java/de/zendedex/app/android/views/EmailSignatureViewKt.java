/*
 * Defines public animation constants: a duration of 200 and arrow rotation values of 0 and 90.
 */
package de.zendedex.app.android.views;


public final class EmailSignatureViewKt {
    public static final long DEFAULT_ANIMATION_TIME = 200;
    public static final float ROTATION_DEFAULT_ARROW = 0.0f;
    public static final float ROTATION_EXPANDED_ARROW = 90.0f;
}
