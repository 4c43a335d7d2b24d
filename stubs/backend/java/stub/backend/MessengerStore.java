/*
 * Stand-in for the office backend's messenger (see Store): its users, rooms and messages kept in
 * the store's records "messengerusers", "messengerrooms" and "messengermessages", and the answers
 * to the messenger resources and userphoto from them.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MessengerStore {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    MessengerStore(Store store) {
        this.store = store;
    }

    JsonArray answer(String type, String id, JsonObject p, String userId) {
        String me = string(elements(meFor(userId)), "uid");
        switch (type) {
            case "messengeruserlist":
                return contacts(me);
            case "messengerroomlist":
                return rooms(me);
            case "messengerchatroomparticipants":
                return participants(room(id));
            case "messengerentriesusertouser":
                return chat(me, user(id));
            case "messengerentriesroom":
                return roomChat(me, room(id));
            case "messengersendmessage":
                return send(me, string(elements(user(id)), "uid"), null, string(p, "messagetext"));
            case "messengersendmessageroom":
                return send(me, null, string(elements(room(id)), "uid"), string(p, "message"));
            case "messengermarkreadusermessages":
                return mark(me, string(elements(user(id)), "uid"), null, true);
            case "messengermarkunreadusermessages":
                return mark(me, string(elements(user(id)), "uid"), null, false);
            case "messengermarkreadroommessages":
                return mark(me, null, string(elements(room(id)), "uid"), true);
            default:
                return photos(p);
        }
    }

    private JsonArray contacts(String me) {
        JsonArray out = new JsonArray();
        for (JsonObject user : store.records("messengerusers")) {
            JsonObject e = elements(user);
            String uid = string(e, "uid");
            if (uid.equals(me)) {
                continue;
            }
            List<JsonObject> messages = between(me, uid);
            JsonObject entry = summary(uid, string(e, "name"), messages, me);
            entry.add("online", e.get("online"));
            entry.add("confirmed", e.get("confirmed"));
            entry.addProperty("isRoom", false);
            out.add(record(uid, "messengeruserlist", entry));
        }
        return out;
    }

    private JsonArray rooms(String me) {
        JsonArray out = new JsonArray();
        for (JsonObject room : store.records("messengerrooms")) {
            JsonObject e = elements(room);
            if (!strings(e.get("members")).contains(me)) {
                continue;
            }
            JsonObject entry = summary(string(e, "uid"), string(e, "name"), inRoom(string(e, "uid")), me);
            entry.addProperty("isRoom", true);
            out.add(record(string(e, "uid"), "messengerroomlist", entry));
        }
        return out;
    }

    private JsonObject summary(String uid, String name, List<JsonObject> messages, String me) {
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", uid);
        entry.addProperty("name", name);
        int unread = 0;
        for (JsonObject message : messages) {
            JsonObject m = elements(message);
            if (!string(m, "sender").equals(me) && !strings(m.get("readBy")).contains(me)) {
                unread++;
            }
            entry.addProperty("lastMessage", string(m, "text"));
            entry.addProperty("lastInteraction", string(m, "time"));
        }
        entry.addProperty("unread", unread);
        return entry;
    }

    private JsonArray participants(JsonObject room) {
        JsonArray out = new JsonArray();
        for (String member : strings(elements(room).get("members"))) {
            JsonObject entry = new JsonObject();
            entry.addProperty("userUId", member);
            entry.addProperty("name", string(elements(user(member)), "name"));
            out.add(record(member, "messengerchatroomparticipants", entry));
        }
        return out;
    }

    private JsonArray chat(String me, JsonObject other) {
        JsonArray out = new JsonArray();
        for (JsonObject message : between(me, string(elements(other), "uid"))) {
            JsonObject m = elements(message);
            JsonObject entry = new JsonObject();
            entry.addProperty("senderUId", string(m, "sender"));
            entry.addProperty("receiverUId", string(m, "receiver"));
            entry.addProperty("messagetext", string(m, "text"));
            entry.addProperty("timestamp", string(m, "time"));
            entry.addProperty("read", strings(m.get("readBy")).contains(string(m, "receiver")));
            out.add(record(string(message, "id"), "messengerentriesusertouser", entry));
        }
        return out;
    }

    private JsonArray roomChat(String me, JsonObject room) {
        JsonArray out = new JsonArray();
        for (JsonObject message : inRoom(string(elements(room), "uid"))) {
            JsonObject m = elements(message);
            JsonObject entry = new JsonObject();
            entry.addProperty("senderUId", string(m, "sender"));
            entry.addProperty("message", string(m, "text"));
            entry.addProperty("timestamp", string(m, "time"));
            entry.addProperty("read", string(m, "sender").equals(me) || strings(m.get("readBy")).contains(me));
            out.add(record(string(message, "id"), "messengerentriesroom", entry));
        }
        return out;
    }

    private JsonArray send(String me, String receiver, String room, String text) {
        if (text.isEmpty()) {
            throw new IllegalArgumentException("Empty message");
        }
        JsonObject m = new JsonObject();
        m.addProperty("sender", me);
        m.addProperty(room == null ? "receiver" : "room", room == null ? receiver : room);
        m.addProperty("text", text);
        m.addProperty("time", LocalDateTime.now().format(DATE_TIME));
        JsonArray readBy = new JsonArray();
        readBy.add(me);
        m.add("readBy", readBy);
        int id = 1;
        for (JsonObject existing : store.records("messengermessages")) {
            id = Math.max(id, existing.get("id").getAsInt() + 1);
        }
        JsonObject message = record(String.valueOf(id), "messengermessage", m);
        store.records("messengermessages").add(message);
        JsonArray out = new JsonArray();
        out.add(record(string(message, "id"), "messengermessage", new JsonObject()));
        return out;
    }

    private JsonArray mark(String me, String other, String room, boolean read) {
        List<JsonObject> messages = room == null ? between(me, other) : inRoom(room);
        for (JsonObject message : messages) {
            JsonObject m = elements(message);
            if (string(m, "sender").equals(me)) {
                continue;
            }
            JsonArray readBy = m.has("readBy") ? m.getAsJsonArray("readBy") : new JsonArray();
            readBy.remove(new JsonPrimitive(me));
            if (read) {
                readBy.add(me);
            }
            m.add("readBy", readBy);
        }
        return new JsonArray();
    }

    /** Photos of messenger users ("messengerUIds") or office users ("userIds"), at most "listlimit". */
    private JsonArray photos(JsonObject p) {
        List<String> uids = strings(p.get("messengerUIds"));
        List<String> userIds = strings(p.get("userIds"));
        int limit = p.has("listlimit") ? p.get("listlimit").getAsInt() : Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (JsonObject user : store.records("messengerusers")) {
            JsonObject e = elements(user);
            boolean asked = uids.contains(string(e, "uid")) || userIds.contains(string(e, "userid"));
            if (asked && e.has("photo") && out.size() < limit) {
                JsonObject entry = new JsonObject();
                entry.addProperty("messengerUId", string(e, "uid"));
                entry.addProperty("photo", string(e, "photo"));
                out.add(record(string(e, "uid"), "userphoto", entry));
            }
        }
        return out;
    }

    private List<JsonObject> between(String a, String b) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject message : store.records("messengermessages")) {
            JsonObject m = elements(message);
            String sender = string(m, "sender");
            String receiver = string(m, "receiver");
            if (sender.equals(a) && receiver.equals(b) || sender.equals(b) && receiver.equals(a)) {
                out.add(message);
            }
        }
        out.sort(Comparator.comparing(message -> string(elements(message), "time")));
        return out;
    }

    private List<JsonObject> inRoom(String room) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject message : store.records("messengermessages")) {
            if (string(elements(message), "room").equals(room)) {
                out.add(message);
            }
        }
        out.sort(Comparator.comparing(message -> string(elements(message), "time")));
        return out;
    }

    private JsonObject meFor(String userId) {
        for (JsonObject user : store.records("messengerusers")) {
            if (string(elements(user), "userid").equals(userId)) {
                return user;
            }
        }
        throw new IllegalArgumentException("No messenger user for user " + userId);
    }

    private JsonObject user(String uid) {
        return find("messengerusers", uid);
    }

    private JsonObject room(String uid) {
        return find("messengerrooms", uid);
    }

    private JsonObject find(String type, String uid) {
        for (JsonObject record : store.records(type)) {
            if (string(elements(record), "uid").equals(uid)) {
                return record;
            }
        }
        throw new IllegalArgumentException("Unknown " + type + " " + uid);
    }

    private static JsonObject record(String id, String type, JsonObject elements) {
        JsonObject record = new JsonObject();
        record.add("id", id.matches("\\d+") ? new JsonPrimitive(Integer.parseInt(id)) : new JsonPrimitive(id));
        record.addProperty("type", type);
        record.add("elements", elements);
        return record;
    }

    private static JsonObject elements(JsonObject record) {
        return record.getAsJsonObject("elements");
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static List<String> strings(JsonElement value) {
        List<String> out = new ArrayList<>();
        if (value != null && value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                out.add(element.getAsString());
            }
        }
        return out;
    }
}
