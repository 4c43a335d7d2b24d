package de.zendedex.app.base.views;

import de.zendedex.app.base.R;

import kotlin.Metadata;

@Metadata(d1 = {"\u0000\b\n\u0000\n\u0002\u0010\b\n\u0000\"\u000e\u0010\u0000\u001a\u00020\u0001X\u0082\u0004¢\u0006\u0002\n\u0000¨\u0006\u0002"}, d2 = {"disabledColor", "", "base_prodRelease"}, k = 2, mv = {2, 0, 0}, xi = 48)
public final class CellTextEditViewKt {
    static final int disabledColor;

    static {
        disabledColor = R.color.colorGray;
    }
}
