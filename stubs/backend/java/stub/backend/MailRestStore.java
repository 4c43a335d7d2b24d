/*
 * Stand-in for the office backend's REST mailbox (see Store): the mail resources answered for
 * accounts in "api" mode, from the folders and mails kept as records ("mailFolders",
 * "mailMessages", seeded from seed.json).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class MailRestStore {

    private final Store store;

    MailRestStore(Store store) {
        this.store = store;
    }

    /** Hands out an account through imaplogin that the app reaches over these resources. */
    public void apiAccount(String email) {
        JsonObject e = new JsonObject();
        e.addProperty("email", email);
        e.addProperty("mode", "api");
        e.addProperty("identity", email);
        store.records("imaplogin").add(record(email, "imaplogin", e));
    }

    /** The mails of the folder named [name], as stored. */
    public List<JsonObject> mails(String name) {
        String folder = folder(name);
        return messages().stream().filter(m -> string(m, "folderId").equals(folder)).collect(Collectors.toList());
    }

    JsonArray accounts() {
        JsonArray out = new JsonArray();
        store.records("imaplogin").stream().filter(r -> string(elements(r), "mode").equals("api")).forEach(r -> out.add(r.deepCopy()));
        return out;
    }

    JsonArray folders(JsonObject p) {
        account(p);
        JsonArray out = new JsonArray();
        for (JsonObject f : store.records("mailFolders")) {
            JsonObject e = elements(f).deepCopy();
            String id = Store.string(f, "id");
            List<JsonObject> in = messages().stream().filter(m -> string(m, "folderId").equals(id)).collect(Collectors.toList());
            e.addProperty("id", id);
            e.addProperty("messageCount", in.size());
            e.addProperty("unreadMessageCount", in.stream().filter(m -> !elements(m).get("isRead").getAsBoolean()).count());
            out.add(record(id, "mailFolder", e));
        }
        return out;
    }

    /** A folder's mails newest first, from listOffset, at most listLimit; with a filter a search. */
    JsonArray messages(JsonObject p) {
        account(p);
        JsonObject filter = p.has("filter") ? p.getAsJsonObject("filter") : null;
        String folder = Store.string(p, "folderId");
        List<JsonObject> found = messages().stream()
                .filter(m -> filter != null && Store.string(p, "searchAllFolders").equals("true") || string(m, "folderId").equals(folder))
                .filter(m -> filter == null || matches(m, filter))
                .sorted(Comparator.comparing((JsonObject m) -> string(m, "date")).reversed())
                .skip(p.has("listOffset") ? p.get("listOffset").getAsInt() : 0)
                .limit(p.has("listLimit") ? p.get("listLimit").getAsInt() : Integer.MAX_VALUE)
                .collect(Collectors.toList());
        JsonArray out = new JsonArray();
        found.forEach(m -> out.add(copy(m, p, false)));
        return out;
    }

    JsonArray message(String verb, String id, JsonObject p) {
        account(p);
        JsonObject m = need(id);
        JsonArray out = new JsonArray();
        if (verb.equals("delete")) {
            store.records("mailMessages").remove(m);
        } else {
            out.add(copy(m, p, p.has("getAttachmentContent") && p.get("getAttachmentContent").getAsBoolean()));
        }
        return out;
    }

    JsonArray move(String id, JsonObject p) {
        account(p);
        folder(Store.string(p, "destinationId"));
        elements(need(id)).add("folderId", p.get("destinationId"));
        return new JsonArray();
    }

    JsonArray mark(String id, JsonObject p) {
        account(p);
        JsonObject e = elements(need(id));
        if (p.has("read")) e.add("isRead", p.get("read"));
        if (p.has("flagged")) e.add("isFlagged", p.get("flagged"));
        return new JsonArray();
    }

    /** Which of the given ids no longer name a mail of the folder. */
    JsonArray invalidIds(JsonObject p) {
        account(p);
        String folder = Store.string(p, "folderId");
        JsonArray invalid = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("emailIds")) {
            if (messages().stream().noneMatch(m -> Store.string(m, "id").equals(id.getAsString()) && string(m, "folderId").equals(folder))) {
                invalid.add(id);
            }
        }
        JsonArray out = new JsonArray();
        out.add(record(folder, "invalidEmailIds", invalid));
        return out;
    }

    /** A mail's attachments with their content; with "id" only that one. */
    JsonArray attachments(String id, JsonObject p) {
        account(p);
        JsonArray out = new JsonArray();
        for (JsonElement a : elements(need(id)).getAsJsonArray("attachments")) {
            if (!p.has("id") || Store.string(a.getAsJsonObject(), "id").equals(Store.string(p, "id"))) {
                out.add(record(Store.string(a.getAsJsonObject(), "id"), "mailAttachment", a.deepCopy()));
            }
        }
        return out;
    }

    /** A mail sent from an api account is kept in its Sent folder. */
    void sent(JsonObject p) {
        String identity = Store.string(p, "emailidentity");
        if (accounts().asList().stream().noneMatch(a -> string(a.getAsJsonObject(), "identity").equals(identity))) {
            return;
        }
        JsonObject e = new JsonObject();
        String sent = store.records("mailFolders").stream().filter(f -> string(f, "specialUse").equals("sent"))
                .findFirst().map(f -> Store.string(f, "id")).orElseThrow();
        int id = messages().stream().mapToInt(m -> m.get("id").getAsInt()).max().orElse(0) + 1;
        e.addProperty("folderId", sent);
        e.addProperty("messageId", "<" + id + "@office.test>");
        e.add("subject", p.get("subject"));
        e.add("from", address(identity));
        JsonArray to = new JsonArray();
        for (JsonElement r : p.has("receiver") ? p.getAsJsonArray("receiver") : new JsonArray()) {
            to.add(address(r.getAsString()));
        }
        e.add("to", to);
        e.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        e.addProperty("isRead", true);
        e.addProperty("bodyType", "html");
        e.add("body", p.get("body"));
        e.add("attachments", new JsonArray());
        store.records("mailMessages").add(record(id, "mailMessage", e));
    }

    /** The sender of the mail that a new-address form is asked for, when an api account holds it. */
    JsonObject sender(JsonObject p) {
        String identity = Store.string(p, "emailidentity");
        if (accounts().asList().stream().noneMatch(a -> string(a.getAsJsonObject(), "identity").equals(identity))) {
            return null;
        }
        return messages().stream().filter(m -> Store.string(m, "id").equals(Store.string(p, "mailid")))
                .findFirst().map(m -> elements(m).getAsJsonObject("from")).orElse(null);
    }

    private void account(JsonObject p) {
        String identity = Store.string(p, "emailIdentityId");
        if (accounts().asList().stream().noneMatch(a -> string(a.getAsJsonObject(), "identity").equals(identity))) {
            throw new IllegalArgumentException("No api mail account " + identity);
        }
    }

    private String folder(String id) {
        return store.records("mailFolders").stream().map(f -> Store.string(f, "id")).filter(id::equals).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No mail folder " + id));
    }

    private List<JsonObject> messages() {
        return store.records("mailMessages");
    }

    private JsonObject need(String id) {
        return messages().stream().filter(m -> Store.string(m, "id").equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No mail " + id));
    }

    private static boolean matches(JsonObject m, JsonObject filter) {
        JsonObject e = elements(m);
        String text = filter.has("subject") ? string(e, "subject") : filter.has("from") ? e.get("from").toString() : string(e, "body");
        String query = filter.entrySet().iterator().next().getValue().getAsString();
        return text.toLowerCase().contains(query.toLowerCase());
    }

    /** The mail with the fields named in "data", attachment contents only when asked for. */
    private static JsonObject copy(JsonObject m, JsonObject p, boolean content) {
        JsonObject e = elements(m).deepCopy();
        e.addProperty("hasAttachments", e.getAsJsonArray("attachments").size() > 0);
        e.getAsJsonArray("attachments").forEach(a -> {
            if (!content) a.getAsJsonObject().remove("contentBytes");
        });
        e.addProperty("id", Store.string(m, "id"));
        if (p.has("data")) {
            List<String> data = p.getAsJsonArray("data").asList().stream().map(JsonElement::getAsString).collect(Collectors.toList());
            e.keySet().removeIf(k -> !data.contains(k));
        }
        return record(m.get("id").getAsInt(), "mailMessage", e);
    }

    private static JsonObject address(String email) {
        JsonObject a = new JsonObject();
        a.addProperty("address", email);
        return a;
    }

    private static JsonObject elements(JsonObject record) {
        return record.getAsJsonObject("elements");
    }

    private static String string(JsonObject record, String key) {
        return Store.string(record.has("elements") ? elements(record) : record, key);
    }

    private static JsonObject record(Object id, String type, JsonElement elements) {
        JsonObject record = new JsonObject();
        record.add("id", id instanceof Integer ? new JsonPrimitive((Integer) id) : new JsonPrimitive(id.toString()));
        record.addProperty("type", type);
        record.add("elements", elements);
        return record;
    }
}
