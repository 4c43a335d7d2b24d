/*
 * Requests pictures for a set of estates, limited to the given image types, as one get action
 * whose reply is decoded into an array of image records.
 */
package de.zendedex.app.base.backend

import android.content.Context

import de.zendedex.app.base.backend.models.EstateImageResponse
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.parameters.EstatePicturesParameter

class GetEstatePictures(
	private val estateIds: List<Int>,
	private val imageTypes: List<String>,
	context: Context
) : GenericBackendRequest<Int, Array<EstateImageResponse>>(
	Int::class.javaPrimitiveType!!,
	Array<EstateImageResponse>::class.java,
	context
) {
	/**
	 * The action's own estateIds slot stays null. The ids travel as strings inside the parameter,
	 * and an empty id list sends an empty array.
	 */
	override fun getAction(): List<MultiAction> {
		return listOf(
			MultiAction(
				"urn:onoffice-de-ns:smart:2.5:smartml:action:get",
				estateIds = null,
				"estatepictures",
				parameter = EstatePicturesParameter(
					estateids = estateIds.map { it.toString() }.toTypedArray(),
					imagetypes = imageTypes.toTypedArray()
				)
			)
		)
	}
}
