package de.zendedex.app.base.backend;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = { "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0003" }, d2 = { "PDF_TYPE_BESICHTIGUNG", "", "PDF_TYPE_FRAGEBOGEN", "base_prodRelease" }, k = 2, mv = { 2, 0, 0 }, xi = 48)

public final class SendSurveyKt {

    @NotNull
    public static final String PDF_TYPE_BESICHTIGUNG = "urn:onoffice-de-ns:smart:2.5:pdf:expose:kurz:besichtigungsnachweis";

    @NotNull
    public static final String PDF_TYPE_FRAGEBOGEN = "urn:onoffice-de-ns:smart:2.5:pdf:expose:kurz:fragenkatalog";
}
