/*
 * Exposes two public URN string constants, PDF_TYPE_BESICHTIGUNG and PDF_TYPE_FRAGEBOGEN, which
 * share one pdf expose prefix.
 */
package de.zendedex.app.base.backend;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;


public final class SendSurveyKt {

    @NotNull
    public static final String PDF_TYPE_BESICHTIGUNG = "urn:onoffice-de-ns:smart:2.5:pdf:expose:kurz:besichtigungsnachweis";

    @NotNull
    public static final String PDF_TYPE_FRAGEBOGEN = "urn:onoffice-de-ns:smart:2.5:pdf:expose:kurz:fragenkatalog";
}
