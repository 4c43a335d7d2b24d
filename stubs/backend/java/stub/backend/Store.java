/*
 * Stand-in for the office backend (see BackendServer): the record store and the rules that answer
 * each action from it.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public static final int NOT_AUTHENTICATED = 22;
    public static final int WRONG_CREDENTIALS = 106;
    public static final int UNKNOWN_ACTION = 101;
    public static final int REFRESH_CODE_INVALID = 45;

    private final JsonArray users;
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    private final List<JsonObject> received = new ArrayList<>();
    private int nextId = 1000;

    public Store(JsonObject seed) {
        users = seed.getAsJsonArray("users");
        JsonObject seeded = seed.getAsJsonObject("records");
        for (Map.Entry<String, JsonElement> entry : seeded.entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement record : entry.getValue().getAsJsonArray()) {
                list.add(record.getAsJsonObject());
            }
            records.put(entry.getKey(), list);
        }
    }

    /** The actions received so far, oldest first. */
    public synchronized List<JsonObject> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<JsonObject> records(String resourceType) {
        return records.computeIfAbsent(resourceType, k -> new ArrayList<>());
    }

    /** Makes every issued token unknown, as after the backend forgot the session. */
    public synchronized void forgetTokens() {
        tokens.clear();
    }

    public synchronized JsonObject answer(JsonObject request) {
        String token = request.has("token") && !request.get("token").isJsonNull() ? request.get("token").getAsString() : "";
        JsonArray results = new JsonArray();
        for (JsonElement element : request.getAsJsonObject("request").getAsJsonArray("actions")) {
            JsonObject action = element.getAsJsonObject();
            received.add(action);
            results.add(result(action, token));
        }
        return envelope(results, 200, 0, "OK");
    }

    private JsonObject result(JsonObject action, String token) {
        String actionId = string(action, "actionid");
        String verb = actionId.substring(actionId.lastIndexOf(':') + 1);
        String type = string(action, "resourcetype").isEmpty() ? string(action, "identifier") : string(action, "resourcetype");
        JsonObject parameters = action.has("parameters") && action.get("parameters").isJsonObject()
                ? action.getAsJsonObject("parameters") : new JsonObject();
        if (verb.equals("authenticate")) {
            return authenticate(action, parameters);
        }
        if (!tokens.containsKey(token)) {
            return result(action, null, NOT_AUTHENTICATED, "Not authenticated");
        }
        JsonObject user = tokens.get(token);
        if (type.equals("deauthenticate")) {
            logout(token, parameters);
            return result(action, new JsonArray(), 0, "OK");
        }
        switch (verb) {
            case "read":
            case "get":
            case "do":
                return result(action, read(type, string(action, "resourceid"), parameters, user), 0, "OK");
            case "create":
                return result(action, single(created(create(type, parameters))), 0, "OK");
            case "modify":
                return result(action, single(modify(type, string(action, "resourceid"), parameters)), 0, "OK");
            case "delete":
                records(type).removeIf(r -> string(r, "id").equals(string(action, "resourceid")));
                return result(action, new JsonArray(), 0, "OK");
            default:
                return result(action, null, UNKNOWN_ACTION, "Unknown action");
        }
    }

    private JsonObject authenticate(JsonObject action, JsonObject parameters) {
        if (parameters.has("refreshtoken")) {
            JsonObject user = refreshTokens.get(parameters.get("refreshtoken").getAsString());
            if (user == null) {
                return result(action, null, REFRESH_CODE_INVALID, "Refresh code invalid");
            }
            return result(action, single(session(user)), 0, "OK");
        }
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (matches(parameters, user, "customer") && matches(parameters, user, "user")
                    && matches(parameters, user, "password")) {
                return result(action, single(session(user)), 0, "OK");
            }
        }
        return result(action, null, WRONG_CREDENTIALS, "Wrong user or password");
    }

    private JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, user);
        refreshTokens.put(refreshToken, user);
        JsonObject elements = new JsonObject();
        elements.addProperty("accesstoken", token);
        elements.addProperty("refreshtoken", refreshToken);
        elements.addProperty("clientid", string(user, "user"));
        elements.addProperty("secret", UUID.randomUUID().toString());
        elements.add("fullaccess", user.get("fullaccess"));
        elements.add("isfreetrial", user.get("isfreetrial"));
        JsonObject record = new JsonObject();
        record.add("id", user.get("id"));
        record.addProperty("type", "accesstoken");
        record.add("elements", elements);
        return record;
    }

    private void logout(String token, JsonObject parameters) {
        tokens.remove(token);
        if (parameters.has("refreshtoken") && !parameters.get("refreshtoken").isJsonNull()) {
            refreshTokens.remove(parameters.get("refreshtoken").getAsString());
        }
    }

    private static boolean matches(JsonObject parameters, JsonObject user, String key) {
        return parameters.has(key) && user.has(key) && parameters.get(key).getAsString().equals(user.get(key).getAsString());
    }

    private JsonArray read(String type, String id, JsonObject parameters, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject record : records(type)) {
            if (id.isEmpty() || id.equals(string(record, "id")) || !isNumber(id)) {
                out.add(record);
            }
        }
        return out;
    }

    private JsonObject create(String type, JsonObject parameters) {
        JsonObject record = new JsonObject();
        record.addProperty("id", nextId++);
        record.addProperty("type", type);
        record.add("elements", parameters.deepCopy());
        records(type).add(record);
        return record;
    }

    /** What a create answers: the new record's id and type, with no fields. */
    private static JsonObject created(JsonObject record) {
        JsonObject answer = new JsonObject();
        answer.add("id", record.get("id"));
        answer.add("type", record.get("type"));
        answer.add("elements", new JsonArray());
        return answer;
    }

    private JsonObject modify(String type, String id, JsonObject parameters) {
        for (JsonObject record : records(type)) {
            if (string(record, "id").equals(id)) {
                JsonObject elements = record.getAsJsonObject("elements");
                for (Map.Entry<String, JsonElement> entry : parameters.entrySet()) {
                    elements.add(entry.getKey(), entry.getValue());
                }
                return record;
            }
        }
        return create(type, parameters);
    }

    private static JsonArray single(JsonObject record) {
        JsonArray array = new JsonArray();
        array.add(record);
        return array;
    }

    private static boolean isNumber(String value) {
        return value.matches("-?\\d+");
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject result(JsonObject action, JsonArray records, int errorCode, String message) {
        JsonObject result = new JsonObject();
        for (String key : new String[] {"actionid", "resourceid", "resourcetype", "identifier"}) {
            result.add(key, action.has(key) ? action.get(key) : new JsonPrimitive(""));
        }
        result.add("actionId", result.get("actionid"));
        result.addProperty("cacheable", false);
        if (records != null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("cntabsolute", records.size());
            JsonObject data = new JsonObject();
            data.add("meta", meta);
            data.add("records", records);
            result.add("data", data);
        }
        JsonObject status = new JsonObject();
        status.addProperty("errorcode", errorCode);
        status.addProperty("message", message);
        result.add("status", status);
        return result;
    }

    static JsonObject envelope(JsonArray results, int code, int errorCode, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("errorcode", errorCode);
        status.addProperty("message", message);
        JsonObject response = new JsonObject();
        response.add("results", results);
        JsonObject envelope = new JsonObject();
        envelope.add("status", status);
        envelope.add("response", response);
        return envelope;
    }
}
