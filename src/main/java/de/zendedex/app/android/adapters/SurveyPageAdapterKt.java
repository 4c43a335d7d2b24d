package de.zendedex.app.android.adapters;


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
