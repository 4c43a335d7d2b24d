/*
 * Passes one module name as the marketplace webhook request parameter.
 */
package de.zendedex.app.base.backend.models.parameters

class MarketPlaceWebhookParameter(
    module: String,
) : Parameter() {

    init {
        put("module", module)
    }
}
