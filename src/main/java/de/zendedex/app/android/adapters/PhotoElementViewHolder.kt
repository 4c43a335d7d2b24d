/*
 * Shows a photo survey element as a list of photo rows, rebuilt from the controller's stored photo
 * ids each time the element's value changes, and passes taps on add or photo rows to the parent
 * adapter's callbacks.
 */
package de.zendedex.app.android.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.databinding.ItemSurveyElementPhotoBinding
import de.zendedex.app.android.tools.SurveyValueController
import de.zendedex.app.base.model.PhotoSurveyElement

class PhotoElementViewHolder(val parent: SurveyPageAdapter, controller: SurveyValueController,
                             createMode: Boolean,
                             binding: ItemSurveyElementPhotoBinding) : ElementViewHolder<List<Int>?, PhotoSurveyElement, PhotoElementItem>(controller, createMode, binding.root) {

    private val photoList = binding.photoList
    private val adapter = PhotoListAdapter(false)
    private val listener = object : PhotoListAdapter.OnPhotoItemClickListener {
        override fun onPhotoAddItemClick(item: PhotoListAdapter.PhotoAddItem) {
            // The callback is nullable, so a tap does nothing when the parent has none set.
            parent.onAddImageClicked?.invoke(element)
        }

        override fun onPhotoItemClick(item: PhotoListAdapter.PhotoItem): Boolean {
            parent.onRemoveImageClicked?.invoke(element, item.photo)
            return true
        }

        override fun hasDeleteItems(): Boolean {
            return false
        }

    }

    init {
        adapter.setListener(listener)
        photoList.adapter = adapter
        photoList.layoutManager = LinearLayoutManager(context)
    }

    override fun onMyValueChanged() {
        val list = ArrayList<BaseItem>()
        // A null stored value gives no photo rows, so create mode then shows only the add row.
        list.addAll(controller.getPhotoListValueFor(element.id)?.map { PhotoListAdapter.PhotoItem(it, false) } ?: emptyList())
        // The add row goes last, after all photos, and only in create mode.
        if (createMode) {
            list.add(PhotoListAdapter.PhotoAddItem())
        }

        // The whole list is replaced on every value change.
        adapter.setData(list)
    }

    override fun onBind() {
        //Not required
    }

}
