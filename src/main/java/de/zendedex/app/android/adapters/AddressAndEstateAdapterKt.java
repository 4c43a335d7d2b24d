package de.zendedex.app.android.adapters;

import kotlin.Metadata;

@Metadata(mv = {2, 0, 0}, k = 2, xi = 48, d1 = {"\0\n\n\0\n\u0002\u0010\b\n\u0002\b\u0004\"\u000e\u0010\0\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0002\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0003\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\"\u000e\u0010\u0004\u001a\u00020\u0001X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005"}, d2 = {"TYPE_HEADER_ITEM", "", "TYPE_BUTTON_ITEM", "TYPE_ADDRESS_ITEM", "TYPE_ESTATE_ITEM", "app_prodRelease"})
public final class AddressAndEstateAdapterKt {
    private static final int TYPE_ADDRESS_ITEM = 503;
    private static final int TYPE_BUTTON_ITEM = 502;
    private static final int TYPE_ESTATE_ITEM = 504;
    private static final int TYPE_HEADER_ITEM = 501;
}
