package de.zendedex.app.android.repository

import de.zendedex.app.android.R
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.models.Estate
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.observeOnceNonEmpty

class LoadEstateKindRequestCallback(
    private val repository: EstateRepository,
    private val estates: ArrayList<Estate>,
    private val callback: (List<Estate>) -> Unit
) : BackendCallback<Int, Estate> {

    /**
     * On failure the estates gathered so far are passed on unchanged, without kind data.
     */
    override fun onFailure(error: OnOfficeError) {
        callback(estates)
    }

    override fun onResponse(list: List<Record<Int, Estate>>?) {
        // Waits for non-empty categories before caching kinds, so the callback is deferred until
        // categories arrive.
        // The answer arrives on a network thread; LiveData is observed on the main thread.
        android.os.Handler(android.os.Looper.getMainLooper()).post { repository.estateCategories.observeOnceNonEmpty { estateCategories ->
            if (list != null)
                for (element in list)
                    // Estates whose kind matches no category get the localized "not specified"
                    // label instead of null.
                    repository.estateKindCache.put(element.id, estateCategories.firstOrNull { x -> x.id == element.elements.estateKind }?.name
                        ?: repository.applicationContext.getString(R.string.not_specified))
            estates.addAll(list?.map { it.elements } ?: emptyList())
            callback(estates)
        } }
    }
}
