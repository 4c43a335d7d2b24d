package de.zendedex.app.android.adapters;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\t\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0005\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0006\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0007\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\b\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\t\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\n"}, d2 = {"TYPE_HEADER", "", "TYPE_TEXT", "TYPE_SELECT", "TYPE_NUMBER_PICKER", "TYPE_NUMBER_SLIDER", "TYPE_YES_NO", "TYPE_PHOTO", "TYPE_SIGNATURE", "TYPE_SMART_FREE_TEXT", "app_prodRelease"})
public final class SurveyPageAdapterKt {
    private static final int TYPE_HEADER = 603;
    private static final int TYPE_NUMBER_PICKER = 606;
    private static final int TYPE_NUMBER_SLIDER = 607;
    private static final int TYPE_PHOTO = 609;
    private static final int TYPE_SELECT = 605;
    private static final int TYPE_SIGNATURE = 610;
    private static final int TYPE_SMART_FREE_TEXT = 611;
    private static final int TYPE_TEXT = 604;
    private static final int TYPE_YES_NO = 608;
}
