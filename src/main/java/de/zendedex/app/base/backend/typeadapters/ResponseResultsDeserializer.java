/*
 * Reads a Results object key by key, copying scalar fields directly and passing status and data to
 * the Gson context. Because Data's type arguments are erased at run time, the classes given to the
 * constructor rebuild the full Data<U, T> type before data is read. Absent keys keep their
 * defaults, and unknown keys are ignored.
 */
package de.zendedex.app.base.backend.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import de.zendedex.app.base.backend.models.Data;
import de.zendedex.app.base.backend.models.ResultStatus;
import de.zendedex.app.base.backend.models.Results;

import java.lang.reflect.Type;

/**
 * Deserializes {@link Results} whose data type is parameterized with the classes given to the constructor.
 *
 * @param <U> first type argument of the data
 * @param <T> second type argument of the data
 */
public class ResponseResultsDeserializer<U, T> implements JsonDeserializer<Results<U, T>> {
    /**
     * Runtime classes for the erased type arguments; both are needed by
     * TypeToken.getParameterized.
     */
    private final Class<U> uClass;
    private final Class<T> tClass;

    public ResponseResultsDeserializer(Class<U> uClass, Class<T> tClass) {
        this.uClass = uClass;
        this.tClass = tClass;
    }

    @Override
    public Results<U, T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Defaults returned for absent keys: empty strings, false, and null for status and data.
        String actionId = "";
        String resourceId = "";
        String resourcetype = "";
        String identifier = "";
        boolean cacheable = false;
        ResultStatus status = null;
        Data<U, T> data = null;

        for (String key : json.getAsJsonObject().keySet()) {
            JsonElement element = json.getAsJsonObject().get(key);
                switch (key) {
                case "actionId":
                    actionId = element.getAsString();
                    break;
                case "resourceId":
                    resourceId = element.getAsString();
                    break;
                case "cacheable":
                    cacheable = element.getAsBoolean();
                    break;
                case "resourcetype":
                    resourcetype = element.getAsString();
                    break;
                case "identifier":
                    identifier = element.getAsString();
                    break;
                case "data":
                        // A JSON null data value is skipped, leaving data null.
                        if (!element.isJsonNull()) {
                            try {
                                // With String and Integer classes, for example, this builds the
                                // type Data<String, Integer>, so nested values are read as those
                                // types.
                                Type dataType = TypeToken.getParameterized(Data.class, uClass, tClass).getType();
                                data = context.deserialize(element, dataType);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    break;
                case "status":
                    status = context.deserialize(element, ResultStatus.class);
                    break;
            }
        }
        // The argument order differs from the declaration order above, because cacheable comes
        // before identifier here.
        return new Results<>(actionId, resourceId, resourcetype, cacheable, identifier, data, status);
    }
}
