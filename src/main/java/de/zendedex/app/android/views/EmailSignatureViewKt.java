package de.zendedex.app.android.views;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\u0010\n\u0000\n\u0002\u0010\u0007\n\u0002\b\u0002\n\u0002\u0010\t\n\u0000\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0086T¢\u0006\u0002\n\u0000\"\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T¢\u0006\u0002\n\u0000¨\u0006\u0005"}, d2 = {"ROTATION_DEFAULT_ARROW", "", "ROTATION_EXPANDED_ARROW", "DEFAULT_ANIMATION_TIME", "", "app_prodRelease"}, k = 2, mv = {2, 0, 0}, xi = 48)
public final class EmailSignatureViewKt {
    public static final long DEFAULT_ANIMATION_TIME = 200;
    public static final float ROTATION_DEFAULT_ARROW = 0.0f;
    public static final float ROTATION_EXPANDED_ARROW = 90.0f;
}
