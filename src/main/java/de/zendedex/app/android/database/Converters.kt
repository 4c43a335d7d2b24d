/*
 * Room type converters that turn column values into text or bytes and back. Dates go through Joda
 * ISO formats, collections and models through one shared Gson, and bitmaps through PNG. Each pair
 * passes null through as null. The shared Gson has custom adapters for LocalPhoto and
 * SurveyElement. Survey elements are read back through the type-name table in the companion, so a
 * new element class needs an entry there.
 */
package de.zendedex.app.android.database

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import de.zendedex.app.base.database.model.Answers
import de.zendedex.app.base.database.model.email.EmailAddress
import de.zendedex.app.base.database.model.email.EmailAttachment
import de.zendedex.app.base.model.EmptySurveyElement
import de.zendedex.app.base.model.HeaderSurveyElement
import de.zendedex.app.base.model.LocalPhoto
import de.zendedex.app.base.model.LocalPhotoDeserializer
import de.zendedex.app.base.model.LocalPhotoSerializer
import de.zendedex.app.base.model.NumberSurveyElement
import de.zendedex.app.base.model.PhotoSurveyElement
import de.zendedex.app.base.model.SelectSurveyElement
import de.zendedex.app.base.model.SignatureSurveyElement
import de.zendedex.app.base.model.SmartFreeTextSurveyElement
import de.zendedex.app.base.model.SurveyDetail
import de.zendedex.app.base.model.SurveyElement
import de.zendedex.app.base.model.SurveyElementSerializer
import de.zendedex.app.base.model.TextSurveyElement
import de.zendedex.app.base.model.TopicHeaderSurveyElement
import de.zendedex.app.base.model.YesNoSurveyElement
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import java.io.ByteArrayOutputStream
import java.lang.reflect.Type

/**
 * Column conversions of the database. Dates are stored as ISO-8601 text in UTC, so that comparing
 * and sorting the text orders them by time; lists, maps and objects are stored as JSON.
 */
@JvmSuppressWildcards
class Converters {

    /**
     * The value is shifted to UTC before printing, so every stored text has the same zone. For
     * example, 12:00 at +02:00 is stored as 10:00:00.000Z.
     */
    @TypeConverter
    fun fromDateTime(value: DateTime?): String? = value?.let { DATE_FORMAT.print(it.withZone(DateTimeZone.UTC)) }

    /**
     * withOffsetParsed keeps the offset found in the text, so values written by fromDateTime come
     * back in UTC, not the device zone. Text without an offset is read in the default zone.
     */
    @TypeConverter
    fun toDateTime(value: String?): DateTime? = value?.let { DATE_PARSER.parseDateTime(it) }

    @TypeConverter
    fun fromStringList(value: List<String>?): String? = value?.let { GSON.toJson(it) }

    /**
     * The anonymous TypeToken keeps the generic element type, which a plain List class would lose
     * to erasure. Malformed JSON makes Gson throw.
     */
    @TypeConverter
    fun toStringList(value: String?): List<String>? = value?.let { GSON.fromJson(it, object : TypeToken<List<String>>() {}.type) }

    @TypeConverter
    fun fromIntList(value: List<Int>?): String? = value?.let { GSON.toJson(it) }

    @TypeConverter
    fun toIntList(value: String?): List<Int>? = value?.let { GSON.fromJson(it, object : TypeToken<List<Int>>() {}.type) }

    @TypeConverter
    fun fromStringMap(value: Map<String, String>?): String? = value?.let { GSON.toJson(it) }

    @TypeConverter
    fun toStringMap(value: String?): Map<String, String>? = value?.let { GSON.fromJson(it, object : TypeToken<Map<String, String>>() {}.type) }

    @TypeConverter
    fun fromIntStringMap(value: Map<Int, String>?): String? = value?.let { GSON.toJson(it) }

    /**
     * JSON object keys are strings, so Gson writes the Int keys as text. The TypeToken lets it
     * parse them back into Int.
     */
    @TypeConverter
    fun toIntStringMap(value: String?): Map<Int, String>? = value?.let { GSON.fromJson(it, object : TypeToken<Map<Int, String>>() {}.type) }

    @TypeConverter
    fun fromEmailAddress(value: EmailAddress?): String? = value?.let { GSON.toJson(it) }

    @TypeConverter
    fun toEmailAddress(value: String?): EmailAddress? = value?.let { GSON.fromJson(it, EmailAddress::class.java) }

    @TypeConverter
    fun fromEmailAddressList(value: List<EmailAddress>?): String? = value?.let { GSON.toJson(it) }

    @TypeConverter
    fun toEmailAddressList(value: String?): List<EmailAddress>? = value?.let { GSON.fromJson(it, object : TypeToken<List<EmailAddress>>() {}.type) }

    @TypeConverter
    fun fromEmailAttachmentList(value: List<EmailAttachment>?): String? = value?.let { GSON.toJson(it) }

    @TypeConverter
    fun toEmailAttachmentList(value: String?): List<EmailAttachment>? = value?.let { GSON.fromJson(it, object : TypeToken<List<EmailAttachment>>() {}.type) }

    @TypeConverter
    fun fromAnswers(value: Answers?): String? = value?.let { GSON.toJson(it) }

    @TypeConverter
    fun toAnswers(value: String?): Answers? = value?.let { GSON.fromJson(it, Answers::class.java) }

    @TypeConverter
    fun fromSurveyDetail(value: SurveyDetail?): String? = value?.let { GSON.toJson(it) }

    @TypeConverter
    fun toSurveyDetail(value: String?): SurveyDetail? = value?.let { GSON.fromJson(it, SurveyDetail::class.java) }

    /**
     * The bitmap is encoded as lossless PNG, and PNG ignores the quality value of 100.
     */
    @TypeConverter
    fun fromBitmap(value: Bitmap?): ByteArray? = value?.let {
        val out = ByteArrayOutputStream()
        it.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.toByteArray()
    }

    /**
     * decodeByteArray returns null for bytes it cannot decode, so a bad blob reads as a null
     * bitmap instead of an error.
     */
    @TypeConverter
    fun toBitmap(value: ByteArray?): Bitmap? = value?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    /**
     * Reads survey elements as SurveyElementSerializer writes them: {"type": ..., "value": {...}}.
     */
    private class SurveyElementDeserializer : JsonDeserializer<SurveyElement?> {
        /**
         * Returns null instead of throwing in three cases: the JSON is not an object, it lacks a
         * string type, or it names a type that is missing from ELEMENT_TYPES.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SurveyElement? {
            val data = json?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
            val type = data.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: return null
            val elementClass = ELEMENT_TYPES[type] ?: return null
            // A fresh Gson without the custom adapters parses the value, so a LocalPhoto or
            // SurveyElement nested inside an element is read by default Gson rules. For example,
            // {"type":"bool","value":{...}} yields a YesNoSurveyElement.
            return Gson().fromJson(data.get("value"), elementClass)
        }
    }

    private companion object {
        /**
         * Printer used by fromDateTime, which writes the full date and a time with milliseconds
         * and offset.
         */
        val DATE_FORMAT = ISODateTimeFormat.dateTime()
        /**
         * Parser that accepts the ISO forms the printer writes and keeps their offset.
         */
        val DATE_PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed()

        /**
         * The keys are the type strings in stored JSON. Renaming a key makes existing rows of that
         * type read back as null elements.
         */
        val ELEMENT_TYPES: Map<String, Class<out SurveyElement>> = mapOf(
            "text" to TextSurveyElement::class.java,
            "empty" to EmptySurveyElement::class.java,
            "topic" to TopicHeaderSurveyElement::class.java,
            "number" to NumberSurveyElement::class.java,
            "bool" to YesNoSurveyElement::class.java,
            "photo" to PhotoSurveyElement::class.java,
            "signature" to SignatureSurveyElement::class.java,
            "header" to HeaderSurveyElement::class.java,
            "select" to SelectSurveyElement::class.java,
            "smartfreetext" to SmartFreeTextSurveyElement::class.java
        )

        /**
         * registerTypeAdapter matches the exact type. These adapters therefore apply where a field
         * or list element is declared as SurveyElement or LocalPhoto, not to a value declared as a
         * subclass. Serializer and deserializer are registered separately because each one covers
         * one direction.
         */
        val GSON: Gson = GsonBuilder()
            .registerTypeAdapter(LocalPhoto::class.java, LocalPhotoSerializer())
            .registerTypeAdapter(LocalPhoto::class.java, LocalPhotoDeserializer())
            .registerTypeAdapter(SurveyElement::class.java, SurveyElementSerializer())
            .registerTypeAdapter(SurveyElement::class.java, SurveyElementDeserializer())
            .create()
    }
}
