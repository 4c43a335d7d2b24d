/*
 * Stand-in for the office backend's mail side (see Store): the IMAP logins it hands out
 * (imaplogin, records kept in the store) and a mailbox of its own for accounts that the app
 * reaches through the backend.
 */
package stub.backend;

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
}
