/*
 * Asks the backend for a login link into a given module and view, optionally narrowed to a
 * sub-view and a record, and decodes the reply as one link response.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.LoginLinkResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.LoginLinkParameter

class GetLoginLink(
	context: Context,
	val module: LoginLinkModule,
	val view: LoginLinkView,
	val subView: LoginLinkSubView? = null,
	val recordId: Int? = null
) : GenericBackendRequest<Int, LoginLinkResponse>(
	Int::class.javaPrimitiveType!!,
	LoginLinkResponse::class.java,
	context
) {
	/**
	 * Enum names are lowercased before sending. A missing sub-view or record id is passed on as
	 * null.
	 */
	override fun getAction(): List<MultiAction> {
		return listOf(
			MultiAction(
				"urn:onoffice-de-ns:smart:2.5:smartml:action:get",
				estateIds = null,
				"loginlinkAppContext",
				parameter = LoginLinkParameter(
					module = module.name.lowercase(),
					view = view.name.lowercase(),
					subView = subView?.id,
					recordId = recordId,
				)
			)
		)
	}
}
