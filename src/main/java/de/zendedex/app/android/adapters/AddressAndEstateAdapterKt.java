package de.zendedex.app.android.adapters;


public final class AddressAndEstateAdapterKt {
    private static final int TYPE_ADDRESS_ITEM = 503;
    private static final int TYPE_BUTTON_ITEM = 502;
    private static final int TYPE_ESTATE_ITEM = 504;
    private static final int TYPE_HEADER_ITEM = 501;
}
