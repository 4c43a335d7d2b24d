/*
 * Shows a list of local photos plus an add-photo tile, and sends taps to one registered listener.
 * createVH picks a view holder by view type, bindVH casts each item to the class for that holder,
 * and unknown types go to the base adapter. A photo holder flips its item's inDeleteMode in place,
 * notifies the listener and redraws the overlay itself, so the item object holds the selection
 * state.
 */
package de.zendedex.app.android.adapters

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import de.zendedex.app.android.databinding.ItemAddPhotoBinding
import de.zendedex.app.android.databinding.ItemPhotoBinding
import de.zendedex.app.android.viewholders.GenericViewHolder
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.model.LocalPhoto

/**
 * When allowLongPress is false, no long-click handler is set, and a tap on a photo that is not
 * syncing goes straight to the listener.
 */
class PhotoListAdapter(val allowLongPress: Boolean = true) : GenericAdapter() {
    /**
     * Null until setListener is called; every handler uses a safe call, so clicks before that do
     * nothing.
     */
    private var mListener: OnPhotoItemClickListener? = null

    override fun bindVH(holder: ViewHolder, data: ListItem) {
        when (holder) {
            is PhotoItemViewHolder -> {
                // The cast relies on PhotoItem carrying VT_ITEM, which createVH maps to
                // PhotoItemViewHolder.
                holder.bind(data as PhotoItem)
            }

            is AddPhotoItemViewHolder -> {
                holder.bind(data as PhotoAddItem)
            }

            else -> {
                super.bindVH(holder, data)
            }
        }
    }

    override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder? {
        return when (viewType) {
            VT_ITEM -> {
                val binding = ItemPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PhotoItemViewHolder(binding)
            }

            VT_ADD -> {
                val binding = ItemAddPhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddPhotoItemViewHolder(binding)
            }

            else -> {
                super.createVH(parent, viewType)
            }
        }
    }

    fun setListener(listener: OnPhotoItemClickListener) {
        this.mListener = listener
    }

    interface OnPhotoItemClickListener {
        fun onPhotoAddItemClick(item: PhotoAddItem)
        fun onPhotoItemClick(item: PhotoItem): Boolean
        fun hasDeleteItems(): Boolean
    }

    /**
     * isContentSame compares only photo, so a change to inDeleteMode or syncable alone is not a
     * content change.
     */
    class PhotoItem(val photo: LocalPhoto, var inDeleteMode: Boolean, var syncable: Boolean = true): AbstractListItem(photo.photoId, VT_ITEM) {
        override fun isContentSame(other: ListItem): Boolean {
            return other is PhotoItem && other.photo == photo
        }
    }

    /**
     * Every instance has the same fixed id and reports identical content, so any two add items
     * compare as the same.
     */
    class PhotoAddItem: AbstractListItem("add.photo", VT_ADD) {
        override fun isContentSame(other: ListItem): Boolean {
            return true
        }
    }

    companion object {
        /**
         * Two distinct numbers let createVH tell the holders apart; any other view type goes to
         * the base adapter.
         */
        private const val VT_ADD = 201
        private const val VT_ITEM = 202
    }

    inner class AddPhotoItemViewHolder(val binding: ItemAddPhotoBinding): GenericViewHolder<PhotoAddItem>(binding.root) {
        init {
            binding.flAddPhoto.setOnClickListener {
                mListener?.onPhotoAddItemClick(mItem)
            }
        }
    }

    inner class PhotoItemViewHolder(val binding: ItemPhotoBinding): GenericViewHolder<PhotoItem>(binding.root) {
        private var fileSize: String? = null

        init {
            if (allowLongPress) {
                itemView.setOnLongClickListener {
                    // The flag flips before the listener call, so the listener sees the new state.
                    mItem.inDeleteMode = !mItem.inDeleteMode
                    mListener?.onPhotoItemClick(mItem)
                    binding.flOverlay.visibility = if (mItem.inDeleteMode) VISIBLE else GONE
                    true
                }
            }
            itemView.setOnClickListener {
                // In long-press mode or while the photo is syncing, a tap only toggles the delete selection
                if (allowLongPress || mItem.syncable && mItem.photo.syncing) {
                    // In this branch a tap toggles only when the listener reports delete items.
                    // Example: allowLongPress false, syncable true, syncing false skips this
                    // branch and opens the photo.
                    if (mListener?.hasDeleteItems() == true) {
                        mItem.inDeleteMode = !mItem.inDeleteMode
                        mListener?.onPhotoItemClick(mItem)
                        binding.flOverlay.visibility = if (mItem.inDeleteMode) VISIBLE else GONE
                    }
                } else {
                    mListener?.onPhotoItemClick(mItem)
                }
            }
        }

        override fun bind(item: PhotoItem) {
            super.bind(item)
            binding.ivPhoto.clipToOutline = true
            binding.ivPhoto.setImageBitmap(item.photo.thumbnail)
            binding.flOverlay.visibility = if (item.inDeleteMode) VISIBLE else GONE
            binding.tvPhotoTitle.text = item.photo.title
            if (item.syncable) {
                // Sync state is shown only for syncable items: unsynced photos dim to 0.2 alpha,
                // the spinner shows while syncing, and the error icon shows when the photo is
                // neither syncing nor synced.
                binding.ivPhoto.alpha = if (item.photo.synced) 1f else .2f
                binding.pbLoading.visibility = if (item.photo.syncing) VISIBLE else GONE
                binding.ivError.visibility = if (item.photo.syncing || item.photo.synced) GONE else VISIBLE
            }
        }
    }
}
