/*
 * Single-method callback for handing over a loaded bitmap or null.
 */
package de.zendedex.app.base.tools

import android.graphics.Bitmap

interface BitmapLoadedCallBack {
    /**
     * Called with the loaded bitmap, or null when it could not be loaded.
     */
    fun onBitmapLoaded(bitmap: Bitmap?)
}
