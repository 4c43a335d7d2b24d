/*
 * Two private item-type constants, 501 and 502, keep survey entries and finished-survey entries
 * distinct.
 */
package de.zendedex.app.android.adapters.survey;


public final class SurveyAdapterKt {
    private static final int TYPE_SURVEY = 501;
    private static final int TYPE_SURVEY_FINISHED = 502;
}
