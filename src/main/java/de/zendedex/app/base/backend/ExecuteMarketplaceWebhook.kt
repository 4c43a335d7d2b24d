/*
 * Sends one do-action on the marketplace webhooks resource, with only the module name in its
 * parameters. The reply is read as MarketplaceWebhookResponse records keyed by Int.
 */
package de.zendedex.app.base.backend

import android.content.Context
import de.zendedex.app.base.backend.models.MarketplaceWebhookResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.MarketPlaceWebhookParameter

/**
 * Runs the marketplace webhooks of a module for one record that was just created or changed.
 */
class ExecuteMarketplaceWebhook(
    val module: String,
    val resourceId: String,
    context: Context
) : GenericBackendRequest<Int, MarketplaceWebhookResponse>(
    Int::class.java,
    MarketplaceWebhookResponse::class.java,
    context
) {
    override fun getAction(): List<MultiAction> {
        // resourceId goes in as the second positional argument, followed by an empty string and 0
        // for the next two MultiAction arguments.
        return listOf(MultiAction(ACTION_DO, resourceId, RESOURCE_TYPE_MARKETPLACE_WEBHOOKS, "", 0, MarketPlaceWebhookParameter(module)))
    }
}
