/*
 * Builds a GenericRequestResponse from a JSON object with a "status" key and a "response" key,
 * reading the response's "results" array element by element. Each part goes through the Gson
 * context, so the adapters for Status and GenericResults apply. Other top-level keys are ignored.
 */
package de.zendedex.app.base.backend.typeadapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import de.zendedex.app.base.backend.models.GenericRequestResponse;
import de.zendedex.app.base.backend.models.GenericResponse;
import de.zendedex.app.base.backend.models.GenericResults;
import de.zendedex.app.base.backend.models.Status;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResponseRequestDeserializer implements JsonDeserializer<GenericRequestResponse> {
    @Override
    public GenericRequestResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Status status = null;
        GenericResponse response = null;
        List<GenericResults> resultsList = new ArrayList<>();

        for (String key : json.getAsJsonObject().keySet()) {
            if (key.equals("status")) {
                JsonElement element = json.getAsJsonObject().get(key);
                status = context.deserialize(element, Status.class);
            } else if (key.equals("response")) {
                JsonElement element = json.getAsJsonObject().get(key);
                // Only the nested results array is kept, and other keys inside the response object
                // are not read; each array element must be a JSON object.
                element = element.getAsJsonObject().get("results");
                for (JsonElement result : element.getAsJsonArray()) {
                    GenericResults genericResults = context.deserialize(result.getAsJsonObject(), GenericResults.class);
                    resultsList.add(genericResults);
                }
            }
        }

        // Built even when no response key was present, in which case it wraps an empty list and
        // status may also be null.
        response = new GenericResponse(resultsList);

        return new GenericRequestResponse(status, response);
    }
}
