package de.zendedex.app.base.tools

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import de.zendedex.app.base.model.Address
import java.io.ByteArrayOutputStream
import java.io.IOException

object SaveCallerInContacts {

    /**
     * Creates a contact intent that will open the default app to add a contact to the contact list.
     *
     *
     * The intent will pre-fill the contact details of the parsed in address. As the URL is added, the
     * public API of glide is used to download it in a separate thread and then called the `callback` to create the
     * intent. This ensures that this function will not block the UI and nevertheless it will fetch the image and use it
     * in the structure.
     *
     * @param address Address that contains info about the contact to add
     * @param context Context used to access the glide object and to start the intent
     */
    fun createContactIntent(address: Address, context: Context) {

        val callback: BitmapLoadedCallBack = object : BitmapLoadedCallBack {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                val intent = Intent(
                    Intent.ACTION_INSERT,
                    ContactsContract.Contacts.CONTENT_URI
                )
                // The context may not be an Activity, so the insert screen is started as a new
                // task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // if the bitmap has been loaded correctly, add the photo of this bitmap
                if (null != bitmap) {

                    val data = ArrayList<ContentValues>()

                    val row = ContentValues()
                    row.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE
                    )
                    // The photo is passed as PNG bytes inside the DATA rows, because a Bitmap
                    // cannot go into a contact row directly.
                    row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, flattenBitmap(bitmap))
                    data.add(row)

                    intent.putParcelableArrayListExtra(
                        ContactsContract.Intents.Insert.DATA,
                        data
                    )
                }

                intent.putExtra(
                    ContactsContract.Intents.Insert.NAME,
                    address.firstname + " " + address.surname
                )
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, address.phoneNumber)
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, address.mail)
                intent.putExtra(ContactsContract.Intents.Insert.COMPANY, address.company)
                intent.putExtra(
                    ContactsContract.Intents.Insert.POSTAL,
                    address.street + "\n" + address.zipCode + " " + address.place
                )

                // This runs on the background loader thread, not the main thread.
                context.startActivity(intent)
            }
        }

        // start a thread to load the bitmap and call the callback when loaded
        Thread {
            try {
                // Blocks this background thread until Glide returns a bitmap scaled to fit
                // 512x512; any failure, including a missing URL, still opens the dialog without a
                // photo.
                val bitmap = Glide.with(context).asBitmap().load(address.imageUrl).submit(512, 512).get()
                callback.onBitmapLoaded(bitmap)
            } catch (e: Exception) {
                callback.onBitmapLoaded(null)
            }
        }.start()
    }

    /**
     * Compresses a bitmap into a byte array of that bitmap. This will allow to transmit the bitmap via parcelling.
     *
     * @param bitmap bitmap to compress
     * @returns byte array representation of a bitmap
     */
    fun flattenBitmap(bitmap: Bitmap): ByteArray? {
        // Try go guesstimate how much space the icon will take when serialized
        // to avoid unnecessary allocations/copies during the write.
        val size = bitmap.width * bitmap.height * 4
        val baos = ByteArrayOutputStream(size)

        return try {
            // Quality 100 is ignored for lossless PNG; the 4-bytes-per-pixel size above (a 512x512
            // bitmap gives 1 MiB) is only a starting capacity.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
            baos.flush()
            baos.close()
            baos.toByteArray()
        } catch (e: IOException) {
            null
        }

    }

    /**
     * Checks whether a contact with the number is in the address book.
     *
     * @param context to access the context resolver
     * @param number to be checked
     * @return `true` if the number has been found in the address book.
     */
    fun isContactInAddressBook(context: Context, number: String): Boolean {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without the contacts permission the number is treated as known.
            return true
        }

        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(number)
        )
        val projection =
            arrayOf(ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME)
        // A null cursor from the resolver throws here instead of reporting "not found".
        val cursor = context.contentResolver.query(uri, projection, null, null, null)!!

        var contactFound = false
        // use closes the cursor even if moveToFirst throws.
        cursor.use {
            if (it.moveToFirst()) {
                contactFound = true
            }
        }

        return contactFound
    }

    /**
     * Checks whether a contact with the name of any number has been found in the address book.
     * Returns null if read contacts permission is not given.
     *
     * @param context to access the context resolver
     * @param address to be checked
     * @return true if name is in address book, false if not, null if read contacts permission is not given.
     */
    fun isContactNameInAddressBook(context: Context, address: Address): Boolean? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return null
        }
        val contentResolver = context.contentResolver
        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null,
            ContactsContract.PhoneLookup.DISPLAY_NAME + " = '" + (address.firstname + " " + address.surname)
                .trim().replace("'", "''") + "'", null, null
        )

        val result = cursor.use {
            // A null cursor is reported as "not in address book" rather than as a missing
            // permission.
            if (it != null) {
                it.moveToFirst()
            } else {
                false
            }
        }

        return result
    }
}
