/*
 * Turns a JSON object into GenericData by reading only its "meta" and "records" keys. Each part
 * goes to the Gson context, so the adapters registered for Meta and GenericRecord do the real
 * parsing. A JSON null yields null, and other keys are ignored.
 */
package de.zendedex.app.base.backend.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import de.zendedex.app.base.backend.models.GenericData;
import de.zendedex.app.base.backend.models.GenericRecord;
import de.zendedex.app.base.backend.models.Meta;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DefaultDataRequestDeserializer implements JsonDeserializer<GenericData> {
    @Override
    public GenericData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Meta meta = null;
        List<GenericRecord> records = new ArrayList<>();

        // Checked before getAsJsonObject, which would throw on a JSON null.
        if (json.isJsonNull())
            return null;

        for (String key : json.getAsJsonObject().keySet()) {
            if (key.equals("meta")) {
                JsonElement element = json.getAsJsonObject().get(key);
                meta = context.deserialize(element, Meta.class);
            } else if (key.equals("records")) {
                JsonElement element = json.getAsJsonObject().get(key);
                for (JsonElement record_elem : element.getAsJsonArray()) {
                    GenericRecord record = context.deserialize(record_elem, GenericRecord.class);
                    // Null records, such as JSON null array entries, are dropped, so three entries
                    // with one null give a list of two.
                    if (record != null) {
                        records.add(record);
                    }
                }
            }
        }
        // A missing key leaves meta null or the records list empty.
        return new GenericData(meta, records);
    }
}
