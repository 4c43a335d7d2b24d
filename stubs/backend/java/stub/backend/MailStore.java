/*
 * Stand-in for the office backend's mail side (see Store): the IMAP logins it hands out
 * (imaplogin, records kept in the store) and a mailbox of its own for accounts that the app
 * reaches through the backend.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class MailStore {

    private final Store store;

    MailStore(Store store) {
        this.store = store;
    }

    /** Hands out this IMAP server and login for the account through imaplogin. */
    public void imapAccount(String email, String host, int port, String userName, String password) {
        JsonObject e = new JsonObject();
        e.addProperty("email", email);
        e.addProperty("mode", "imap");
        e.addProperty("server", host);
        e.addProperty("port", port);
        e.addProperty("securityProtocol", "none");
        e.addProperty("userName", userName);
        e.addProperty("password", password);
        e.addProperty("identity", email);
        JsonObject record = new JsonObject();
        record.add("id", new JsonPrimitive(email));
        record.addProperty("type", "imaplogin");
        record.add("elements", e);
        store.records("imaplogin").add(record);
    }

    /**
     * emailassignments: create sets the addresses and estates a mail (by its message id) is linked
     * to; get answers them with the linked records' names.
     */
    JsonArray links(String verb, JsonObject p) {
        String messageId = p.get("messageid").getAsString();
        JsonObject link = store.records("emailassignments").stream()
                .filter(r -> r.get("id").getAsString().equals(messageId)).findFirst().orElse(null);
        JsonArray out = new JsonArray();
        if (verb.equals("create")) {
            if (link == null) {
                link = new JsonObject();
                link.addProperty("id", messageId);
                link.addProperty("type", "emailassignments");
                link.add("elements", new JsonObject());
                store.records("emailassignments").add(link);
            }
            JsonObject e = link.getAsJsonObject("elements");
            e.add("addressids", p.has("addressids") ? p.get("addressids") : new JsonArray());
            e.add("estateids", p.has("estateids") ? p.get("estateids") : new JsonArray());
            out.add(link.deepCopy());
            return out;
        }
        if (link == null) {
            return out;
        }
        JsonObject e = link.getAsJsonObject("elements");
        JsonArray addresses = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("addressids")) {
            JsonObject a = find("address", id.getAsInt());
            JsonObject linked = new JsonObject();
            linked.addProperty("addressId", id.getAsInt());
            linked.add("addressFirstname", a.get("Vorname"));
            linked.add("addressSurname", a.get("Name"));
            linked.add("addressCompany", a.get("Zusatz1"));
            linked.add("addressCustomerNo", a.get("KdNr"));
            addresses.add(linked);
        }
        JsonArray estates = new JsonArray();
        for (JsonElement id : e.getAsJsonArray("estateids")) {
            JsonObject o = find("estate", id.getAsInt());
            JsonObject linked = new JsonObject();
            linked.addProperty("estateId", id.getAsInt());
            linked.add("estateExternalNo", o.get("objektnr_extern"));
            linked.addProperty("estateStreet", o.get("strasse").getAsString() + " " + o.get("hausnummer").getAsString());
            linked.add("estateCity", o.get("ort"));
            estates.add(linked);
        }
        JsonObject answer = new JsonObject();
        answer.add("addresses", addresses);
        answer.add("estates", estates);
        if (e.has("portalRequest")) {
            answer.add("portalRequest", e.get("portalRequest"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", messageId);
        record.addProperty("type", "emailassignments");
        record.add("elements", answer);
        out.add(record);
        return out;
    }

    /**
     * templates: the stored templates of the requested type, only those of "ids" when given;
     * a short list leaves out the bodies.
     */
    JsonArray templates(JsonObject p) {
        JsonArray ids = p.has("ids") ? p.getAsJsonArray("ids") : new JsonArray();
        boolean shortList = p.has("isShortList") && p.get("isShortList").getAsBoolean();
        JsonArray out = new JsonArray();
        for (JsonObject r : store.records("templates")) {
            JsonObject e = r.getAsJsonObject("elements");
            if (!e.get("type").getAsString().equals(p.get("type").getAsString())
                    || (ids.size() > 0 && !ids.contains(new JsonPrimitive(r.get("id").getAsString())))) {
                continue;
            }
            JsonObject copy = r.deepCopy();
            if (shortList) {
                copy.getAsJsonObject("elements").remove("body");
            }
            out.add(copy);
        }
        return out;
    }

    /** onlineattachmentfolders: one record whose elements name each stored folder's id with its title. */
    JsonArray attachmentFolders() {
        JsonObject folders = new JsonObject();
        for (JsonObject r : store.records("onlineattachmentfolders")) {
            folders.add(r.get("id").getAsString(), r.getAsJsonObject("elements").get("title"));
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", 0);
        record.addProperty("type", "onlineattachmentfolders");
        record.add("elements", folders);
        JsonArray out = new JsonArray();
        out.add(record);
        return out;
    }

    /** onlinestoragefileattachments: the stored files of the folder "folderid". */
    JsonArray onlineFiles(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonObject r : store.records("onlinestoragefileattachments")) {
            if (r.getAsJsonObject("elements").get("folder").getAsString().equals(p.get("folderid").getAsString())) {
                out.add(r.deepCopy());
            }
        }
        return out;
    }

    private JsonObject find(String type, int id) {
        return store.records(type).stream().filter(r -> r.get("id").getAsInt() == id).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No " + type + " " + id)).getAsJsonObject("elements");
    }
}
