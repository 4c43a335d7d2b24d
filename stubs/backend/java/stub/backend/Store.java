/*
 * Stand-in for the office backend (see BackendServer): the record store and the rules that answer
 * each action from it.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {

    public static final int NOT_AUTHENTICATED = 22;
    public static final int REFRESH_CODE_INVALID = 45;
    public static final int ID_INVALID = 52;
    public static final int NO_RESULT = 55;
    public static final int SERVICE_ERROR = 56;
    public static final int UNKNOWN_ACTION = 101;
    public static final int WRONG_CREDENTIALS = 106;
    public static final int ACCESS_VIOLATION = 156;

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern MACRO = Pattern.compile("_([A-Za-z][A-Za-z0-9_]*)(\\([^)]*\\))?");
    private static final String OFFER_RELATION = "urn:onoffice-de-ns:smart:2.5:relationTypes:address:estate:offerByAgentsLog";
    /** Parameter names of the appointment form as some callers send them, and the calendar field they set. */
    private static final Map<String, String> APPOINTMENT_FIELDS = Map.ofEntries(
            Map.entry("subject", "description"), Map.entry("from", "start_dt"), Map.entry("to", "end_dt"),
            Map.entry("type", "art"), Map.entry("wholeDay", "ganztags"), Map.entry("notes", "note"),
            Map.entry("private", "private_appointment"), Map.entry("addressIds", "assignedaddressids"),
            Map.entry("relatedAddressIds", "assignedaddressids"), Map.entry("estateId", "assignedobjectids"),
            Map.entry("participants", "fuer"), Map.entry("groupIds", "groups"),
            Map.entry("calendarResourceIds", "ressourcen"), Map.entry("travelTimePre", "transitTimePre"),
            Map.entry("travelTimePost", "transitTimePost"));

    private final JsonArray logins;
    private final Map<String, List<JsonObject>> records = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, JsonObject> refreshTokens = new HashMap<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    private final Map<String, String> completionLinks = new HashMap<>();
    private final List<JsonObject> received = new ArrayList<>();
    private final MailStore mail = new MailStore(this);
    private final MailRestStore mailRest = new MailRestStore(this);
    private String baseUrl = "http://localhost/";
    private int nextId = 1000;

    /** An action the store refuses, answered with this backend error code. */
    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A page or file served to a browser (login links, file URLs). */
    public static class Page {
        public final int status;
        public final String contentType;
        public final byte[] body;

        Page(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /**
     * Loads the seed. Appointments in the seed give a day offset from today and times ("day",
     * "from", "to"); they are placed around the current date here.
     */
    public Store(JsonObject seed) {
        logins = seed.getAsJsonArray("logins");
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("records").entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement record : entry.getValue().getAsJsonArray()) {
                list.add(record.getAsJsonObject());
                if (isNumber(id(record.getAsJsonObject()))) {
                    nextId = Math.max(nextId, Integer.parseInt(id(record.getAsJsonObject())) + 1);
                }
            }
            records.put(entry.getKey(), list);
        }
        LocalDate today = LocalDate.now();
        for (JsonObject appointment : records("calendar")) {
            JsonObject e = elements(appointment);
            if (e.has("day")) {
                LocalDate day = today.plusDays(e.remove("day").getAsInt());
                e.addProperty("start_dt", day + " " + e.remove("from").getAsString() + ":00");
                e.addProperty("end_dt", day + " " + e.remove("to").getAsString() + ":00");
            }
        }
    }

    /** Where this store is reachable, for the URLs it hands out; ends with "/". */
    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The mail side: IMAP logins handed out and the backend's own mailbox. */
    public MailStore mail() {
        return mail;
    }

    /** The backend's REST mailbox for accounts in api mode. */
    public MailRestStore mailRest() {
        return mailRest;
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

    /** Makes every issued refresh token unknown, as after the sessions were ended elsewhere. */
    public synchronized void forgetRefreshTokens() {
        refreshTokens.clear();
    }

    /** Gives a login a new password, as after the user changed it elsewhere. */
    public synchronized void changePassword(String customer, String user, String password) {
        for (JsonElement element : logins) {
            JsonObject login = element.getAsJsonObject();
            if (string(login, "customer").equals(customer) && string(login, "user").equals(user)) {
                login.addProperty("password", password);
            }
        }
    }

    public synchronized JsonObject answer(JsonObject request) {
        String token = string(request, "token");
        JsonArray results = new JsonArray();
        for (JsonElement element : request.getAsJsonObject("request").getAsJsonArray("actions")) {
            JsonObject action = element.getAsJsonObject();
            received.add(action);
            results.add(result(action, token));
        }
        return envelope(results.deepCopy(), 200, 0, "OK");
    }

    private JsonObject result(JsonObject action, String token) {
        String actionId = string(action, "actionid");
        String verb = actionId.substring(actionId.lastIndexOf(':') + 1);
        String resourceType = string(action, "resourcetype");
        String type = resourceType.isEmpty() ? string(action, "identifier") : resourceType;
        String id = string(action, "resourceid");
        if (id.isEmpty() && !resourceType.isEmpty()) {
            id = string(action, "identifier");
        }
        JsonObject parameters = action.has("parameters") && action.get("parameters").isJsonObject()
                ? action.getAsJsonObject("parameters") : new JsonObject();
        if (verb.equals("authenticate")) {
            return authenticate(action, parameters);
        }
        JsonObject login = tokens.get(token);
        if (login == null) {
            return result(action, null, NOT_AUTHENTICATED, "Not authenticated");
        }
        try {
            if (type.equals("deauthenticate")) {
                tokens.remove(token);
                refreshTokens.remove(string(parameters, "refreshtoken"));
                return result(action, new JsonArray(), 0, "OK");
            }
            return result(action, dispatch(verb, type, id, parameters, string(login, "userid")), 0, "OK");
        } catch (Failure f) {
            return result(action, null, f.code, f.getMessage());
        } catch (RuntimeException e) {
            return result(action, null, SERVICE_ERROR, "Service error: " + e);
        }
    }

    private JsonArray dispatch(String verb, String type, String id, JsonObject p, String user) {
        switch (type) {
            case "messengeruserlist": case "messengerroomlist": case "messengerchatroomparticipants": case "messengerentriesusertouser": case "messengerentriesroom": case "messengersendmessage": case "messengersendmessageroom": case "messengermarkreadusermessages": case "messengermarkunreadusermessages": case "messengermarkreadroommessages": case "userphoto": return new MessengerStore(this).answer(type, id, p, user);
            case "users":
                return query("users", records("users"), p);
            case "user":
                return query("users", List.of(need("users", p.has("userid") ? string(p, "userid") : user)), p);
            case "groups":
                return groups(p);
            case "usermoduleaccess":
            case "userSettings":
                return verb.equals("modify") ? modify(type, user, p) : copies(List.of(need(type, user)));
            case "calendar":
                return calendar(verb, id, p, user);
            case "openappointmenttracking":
                return openTracking(user);
            case "appointmenttracking":
                return tracking(verb, p, user);
            case "appointmentAffirmation":
                return affirm(p);
            case "actionKinds":
                return actionKinds();
            case "checkuserrecordsright":
                return rights(p, user);
            case "appointmentdocument":
                return copies(id.isEmpty() ? records(type) : List.of(need(type, id)));
            case "generateappointmentdocument":
                return generateDocument(p, user);
            case "registry":
                return registry(p, user);
            case "macroresolve":
                return single(record(new JsonPrimitive(0), type,
                        obj("resolvedtext", resolve(string(p, "text"), strings(p.get("recordIds"))))));
            case "address":
                if (verb.equals("create")) {
                    return created(createAddress(p, user), new JsonObject());
                }
                return verb.equals("modify") ? modifyAddress(id, p) : generic(verb, type, id, p, user);
            case "newaddress":
                JsonObject fields = new JsonObject();
                for (JsonElement field : p.getAsJsonArray("data")) {
                    JsonElement values = field.getAsJsonObject().get("values");
                    boolean one = values.isJsonArray() && values.getAsJsonArray().size() == 1;
                    fields.add(string(field.getAsJsonObject(), "id"), one ? values.getAsJsonArray().get(0) : values);
                }
                return created(createAddress(fields, user), new JsonObject());
            case "fieldandtypes":
            case "confignewaddressfields":
                return newAddressForm(type + "/" + id, p);
            case "search":
                return search(id, p);
            case "estate":
                return verb.equals("create") ? createEstate(p, user) : generic(verb, type, id, p, user);
            case "file":
                return files(id, p);
            case "estatepictures":
                return pictures(p);
            case "recordsLastSeen":
                return lastSeen(p, user);
            case "idsfromrelation":
                return relationIds(p);
            case "relation":
                return verb.equals("create") ? createRelations(p) : generic(verb, type, id, p, user);
            case "task":
                return verb.equals("create") ? createTask(p, user) : generic(verb, type, id, p, user);
            case "agentslog":
                return verb.equals("create") ? created(addAgentsLog(p.deepCopy(), user), new JsonArray())
                        : generic(verb, type, id, p, user);
            case "agentslogFromAppointment":
                return noteFromAppointment(p, user);
            case "uploadfile":
                return upload(id, p);
            case "loginlinkAppContext":
                return loginLink(p, user);
            case "basicsettings":
                return basicSettings(p);
            case "timetracking":
                return timeTracking(verb, id, p, user);
            case "registerdeviceforpush":
                return verb.equals("do") ? push(p, user) : generic(verb, type, id, p, user);
            case "fields":
                return fields(p);
            case "filters":
                return filters(p, user);
            case "impressum":
                return imprint(p);
            case "emailRecipient":
                return recipients(p);
            case "emailassignments":
                return mail().links(verb, p);
            case "templates":
                return mail().templates(p);
            case "onlineattachmentfolders":
                return mail().attachmentFolders();
            case "onlinestoragefileattachments":
                return mail().onlineFiles(p);
            case "mailGetFolderList": return mailRest.folders(p);
            case "mailMessages": return mailRest.messages(p);
            case "mailMessage": return mailRest.message(verb, id, p);
            case "mailMoveMessage": return mailRest.move(id, p);
            case "mailMarkMessage": return mailRest.mark(id, p);
            case "invalidEmailIds": return mailRest.invalidIds(p);
            case "mailAttachments": return mailRest.attachments(id, p);
            case "senderrorlog":
            case "sendmail":
            case "portalrequestautoresponse":
                if (!verb.equals("do")) {
                    return generic(verb, type, id, p, user);
                }
                if (type.equals("sendmail")) mailRest.sent(p);
                JsonObject sent = p.deepCopy();
                sent.addProperty("userid", user);
                sent.addProperty("time", now());
                return created(add(type, type, sent), obj("success", "success"));
            default:
                return generic(verb, type, id, p, user);
        }
    }

    /** Reads, creates, changes and deletes records of a type as they are, for types without rules. */
    private JsonArray generic(String verb, String type, String id, JsonObject p, String user) {
        switch (verb) {
            case "read":
            case "get":
                return query(type, id.isEmpty() ? records(type) : List.of(need(type, id)), p);
            case "create":
                return created(add(type, type, p.deepCopy()), new JsonObject());
            case "modify":
                return modify(type, id, p);
            case "delete":
                records(type).remove(need(type, id));
                return new JsonArray();
            case "do":
                JsonObject done = add(type, type, p.deepCopy());
                return single(record(id.isEmpty() ? done.get("id") : number(id), type, new JsonObject()));
            default:
                throw new Failure(UNKNOWN_ACTION, "Unknown action " + verb + " on " + type);
        }
    }

    private JsonArray modify(String type, String id, JsonObject p) {
        JsonObject record = need(type, id);
        for (Map.Entry<String, JsonElement> entry : p.entrySet()) {
            elements(record).add(entry.getKey(), entry.getValue());
        }
        return copies(List.of(record));
    }

    /**
     * Records of a list that pass the request's "recordids" and "filter" ({field: [{op, val}]}),
     * with only the fields named in "data", from "listoffset" on, at most "listlimit"; with
     * "addMobileUrl" each gets the URL of its page.
     */
    private JsonArray query(String module, List<JsonObject> list, JsonObject p) {
        List<String> ids = strings(p.get("recordids"));
        List<String> fields = p.has("data") && p.get("data").isJsonArray() ? strings(p.get("data")) : List.of();
        JsonObject filter = p.has("filter") && p.get("filter").isJsonObject() ? p.getAsJsonObject("filter") : new JsonObject();
        int offset = integer(p, "listoffset", 0);
        int limit = integer(p, "listlimit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonObject record : list) {
            if (out.size() >= limit) {
                break;
            }
            boolean fieldsObject = record.get("elements").isJsonObject();
            if (!ids.isEmpty() && !ids.contains(id(record)) || fieldsObject && !matches(record, filter) || offset-- > 0) {
                continue;
            }
            JsonElement e = fieldsObject ? select(elements(record), fields) : record.get("elements").deepCopy();
            if (bool(p, "addMobileUrl")) {
                e.getAsJsonObject().addProperty("url", baseUrl + "record/" + module + "/" + id(record));
            }
            out.add(record(record.get("id"), string(record, "type"), e));
        }
        return out;
    }

    private static boolean matches(JsonObject record, JsonObject filter) {
        JsonObject e = elements(record);
        for (Map.Entry<String, JsonElement> field : filter.entrySet()) {
            String key = field.getKey();
            List<String> have = strings(e.has(key) ? e.get(key) : key.equalsIgnoreCase("id") ? record.get("id") : null);
            for (JsonElement element : field.getValue().getAsJsonArray()) {
                JsonObject condition = element.getAsJsonObject();
                List<String> values = strings(condition.get("val"));
                String op = string(condition, "op").toLowerCase();
                boolean ok;
                switch (op) {
                    case "=":
                    case "is":
                    case "in":
                        ok = !Collections.disjoint(have, values);
                        break;
                    case "!=":
                    case "<>":
                    case "not in":
                        ok = Collections.disjoint(have, values);
                        break;
                    case "like":
                        ok = have.stream().anyMatch(h -> values.stream()
                                .anyMatch(v -> h.toLowerCase().contains(v.replace("%", "").toLowerCase())));
                        break;
                    default:
                        throw new Failure(ID_INVALID, "Unknown filter operator " + op);
                }
                if (!ok) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The named fields; "phone" also selects the numbered contact fields "phone__5", "phonebusiness__2". */
    private static JsonObject select(JsonObject e, List<String> fields) {
        if (fields.isEmpty()) {
            return e.deepCopy();
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : e.entrySet()) {
            String key = entry.getKey();
            int cut = key.indexOf("__");
            if (fields.contains(key) || cut > 0 && fields.stream().anyMatch(key.substring(0, cut)::startsWith)) {
                out.add(key, entry.getValue().deepCopy());
            }
        }
        return out;
    }

    // --- session

    private JsonObject authenticate(JsonObject action, JsonObject parameters) {
        if (parameters.has("refreshtoken")) {
            JsonObject login = refreshTokens.remove(string(parameters, "refreshtoken"));
            if (login == null) {
                return result(action, null, REFRESH_CODE_INVALID, "Refresh code invalid");
            }
            return result(action, single(session(login)), 0, "OK");
        }
        for (JsonElement element : logins) {
            JsonObject login = element.getAsJsonObject();
            if (string(parameters, "customer").equals(string(login, "customer"))
                    && string(parameters, "user").equals(string(login, "user"))
                    && string(parameters, "password").equals(string(login, "password"))) {
                return result(action, single(session(login)), 0, "OK");
            }
        }
        return result(action, null, WRONG_CREDENTIALS, "Wrong user or password");
    }

    private JsonObject session(JsonObject login) {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, login);
        refreshTokens.put(refreshToken, login);
        JsonObject e = obj("accesstoken", token, "refreshtoken", refreshToken, "clientid", string(login, "user"),
                "secret", UUID.randomUUID().toString());
        e.add("fullaccess", login.get("fullaccess"));
        e.add("isfreetrial", login.get("isfreetrial"));
        if (login.has("expirationdate")) {
            e.add("expirationdate", login.get("expirationdate"));
        }
        return record(login.get("userid"), "accesstoken", e);
    }

    // --- users

    private JsonArray groups(JsonObject p) {
        String filter = string(p, "groupfilter");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : records("groups")) {
            String kind = string(elements(group), "kind");
            if (filter.equals("officeGroups") && !kind.equals("office") || filter.equals("noRegionGroups") && kind.equals("region")) {
                continue;
            }
            list.add(group);
        }
        return query("groups", list, p);
    }

    private String username(String user) {
        JsonObject record = find("users", user);
        return record == null ? user : string(elements(record), "username");
    }

    // --- calendar

    private JsonArray calendar(String verb, String id, JsonObject p, String user) {
        switch (verb) {
            case "read":
            case "get":
                return id.isEmpty() ? appointments(p, user) : asRead(List.of(need("calendar", id)));
            case "create":
                JsonObject e = obj("von", user, "rp_type", "", "status", "active", "private_appointment", "0");
                e.add("fuer", array(new JsonPrimitive(user)));
                e.addProperty("ganztags", false);
                e.addProperty("abgesagt", false);
                setAppointment(e, p);
                if (!e.has("start_dt") || !e.has("end_dt")) {
                    throw new Failure(ID_INVALID, "Appointment needs start_dt and end_dt");
                }
                JsonObject warning = new JsonObject();
                warning.add("smsReminderWarning", smsWarnings(e));
                return created(add("calendar", "calendar", e), warning);
            case "modify":
            case "delete":
                JsonObject record = need("calendar", id);
                if (!participates(elements(record), user)) {
                    throw new Failure(ACCESS_VIOLATION, "Not allowed to change appointment " + id);
                }
                if (verb.equals("delete")) {
                    records("calendar").remove(record);
                    return new JsonArray();
                }
                setAppointment(elements(record), p);
                return copies(List.of(record));
            default:
                throw new Failure(UNKNOWN_ACTION, "Unknown action " + verb + " on calendar");
        }
    }

    /**
     * Appointments overlapping datestart..dateend (a dateend at midnight includes that day; a
     * repeating one lasts to its repeat end) of the users and groups asked for, the signed-in
     * user's when none are named.
     */
    private JsonArray appointments(JsonObject p, String user) {
        LocalDateTime from = p.has("datestart") ? LocalDateTime.parse(string(p, "datestart"), DATE_TIME) : LocalDateTime.MIN;
        LocalDateTime to = p.has("dateend") ? LocalDateTime.parse(string(p, "dateend"), DATE_TIME) : LocalDateTime.MAX;
        if (p.has("dateend") && to.toLocalTime().equals(LocalTime.MIDNIGHT)) {
            to = to.plusDays(1);
        }
        Set<String> users = new HashSet<>(strings(p.get("users")));
        Set<String> groups = new HashSet<>(strings(p.get("groups")));
        if (users.isEmpty() && groups.isEmpty()) {
            users.add(user);
        }
        for (String group : groups) {
            JsonObject record = find("groups", group);
            if (record != null) {
                users.addAll(strings(elements(record).get("userIds")));
            }
        }
        boolean all = bool(p, "allusers");
        boolean cancelled = !p.has("showcancelled") || bool(p, "showcancelled");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records("calendar")) {
            JsonObject e = elements(record);
            if (!cancelled && bool(e, "abgesagt")
                    || !all && Collections.disjoint(users, strings(e.get("fuer"))) && Collections.disjoint(groups, strings(e.get("groups")))
                    || !LocalDateTime.parse(string(e, "start_dt"), DATE_TIME).isBefore(to)
                    || lastEnd(e).isBefore(from)) {
                continue;
            }
            list.add(record);
        }
        list.sort(Comparator.comparing(r -> string(elements(r), "start_dt")));
        return asRead(list);
    }

    /** The end of an appointment's last occurrence: a repeating one runs to its repeat end date. */
    private static LocalDateTime lastEnd(JsonObject e) {
        if (string(e, "rp_type").isEmpty()) {
            return LocalDateTime.parse(string(e, "end_dt"), DATE_TIME);
        }
        return e.has("rp_ende_datum") ? LocalDate.parse(string(e, "rp_ende_datum")).atTime(LocalTime.MAX) : LocalDateTime.MAX;
    }

    /**
     * Appointments as a read answers them: participants ("fuer") by user name with their ids in
     * "userids", groups by name; the store keeps ids.
     */
    private JsonArray asRead(List<JsonObject> list) {
        JsonArray out = copies(list);
        for (JsonElement record : out) {
            JsonObject e = elements(record.getAsJsonObject());
            JsonArray names = new JsonArray();
            JsonArray ids = new JsonArray();
            for (String id : strings(e.get("fuer"))) {
                names.add(username(id));
                ids.add(number(id));
            }
            e.add("fuer", names);
            e.add("userids", ids);
            JsonArray groups = new JsonArray();
            for (String id : strings(e.get("groups"))) {
                JsonObject group = find("groups", id);
                groups.add(group == null ? id : string(elements(group), "name"));
            }
            e.add("groups", groups);
        }
        return out;
    }

    /** Puts the parameters of a create or modify into the appointment, in the calendar's own fields. */
    private void setAppointment(JsonObject e, JsonObject p) {
        JsonArray statuses = e.has("addresses") ? e.getAsJsonArray("addresses") : new JsonArray();
        for (Map.Entry<String, JsonElement> entry : p.entrySet()) {
            String key = APPOINTMENT_FIELDS.getOrDefault(entry.getKey(), entry.getKey());
            JsonElement value = entry.getValue();
            switch (key) {
                case "data":
                case "replaceAddressIds":
                    break;
                case "art":
                    e.add(key, value.isJsonObject() ? value : obj(value.getAsString(), typeId(value.getAsString())));
                    break;
                case "fuer":
                case "groups":
                    JsonArray ids = new JsonArray();
                    strings(value).forEach(ids::add);
                    e.add(key, ids);
                    break;
                case "assignedaddressids":
                case "assignedobjectids":
                    e.add(key, array(value));
                    break;
                case "private_appointment":
                    e.addProperty(key, bool(p, entry.getKey()) ? "1" : "0");
                    break;
                case "ressourcen":
                    JsonObject resources = new JsonObject();
                    JsonObject known = records("calendarResources").isEmpty() ? new JsonObject()
                            : elements(records("calendarResources").get(0)).getAsJsonObject("resources");
                    strings(value).forEach(r -> resources.addProperty(r, known.has(r) ? known.get(r).getAsString() : r));
                    e.add("ressourcenWithID", resources);
                    break;
                case "location":
                    e.add(key, value);
                    e.addProperty("ort", place(value.getAsJsonObject()));
                    break;
                case "addressConfirmationStatus":
                    for (JsonElement change : value.getAsJsonArray()) {
                        for (JsonElement status : statuses) {
                            if (string(status.getAsJsonObject(), "id").equals(string(change.getAsJsonObject(), "id"))) {
                                status.getAsJsonObject().add("confirmationStatus", change.getAsJsonObject().get("confirmationStatus"));
                            }
                        }
                    }
                    break;
                case "status":
                    e.add(key, value);
                    e.addProperty("abgesagt", value.getAsString().equals("cancelled"));
                    break;
                default:
                    e.add(key, value);
            }
        }
        JsonArray addresses = new JsonArray();
        for (String address : strings(e.get("assignedaddressids"))) {
            JsonObject status = obj("confirmationStatus", "unknown");
            status.add("id", number(address));
            for (JsonElement old : statuses) {
                if (string(old.getAsJsonObject(), "id").equals(address)) {
                    status = old.getAsJsonObject();
                }
            }
            addresses.add(status);
        }
        e.add("addresses", addresses);
    }

    /** The id of an appointment type (a "Termin" action type key). */
    private String typeId(String key) {
        JsonObject kind = find("actionkindtypes", "Termin");
        if (kind != null && elements(kind).has("permittedvaluesIds")) {
            for (Map.Entry<String, JsonElement> entry : elements(kind).getAsJsonObject("permittedvaluesIds").entrySet()) {
                if (entry.getValue().getAsString().equals(key)) {
                    return entry.getKey();
                }
            }
        }
        return "";
    }

    /** The place text ("ort") of a location: an estate, address, user, group, the office or free text. */
    private String place(JsonObject location) {
        if (location.has("estate") && find("estate", string(location, "estate")) != null) {
            JsonObject e = elements(find("estate", string(location, "estate")));
            return string(e, "strasse") + " " + string(e, "hausnummer") + ", " + string(e, "plz") + " " + string(e, "ort");
        }
        if (location.has("address") && find("address", string(location, "address")) != null) {
            JsonObject e = elements(find("address", string(location, "address")));
            return string(e, "Strasse") + ", " + string(e, "Plz") + " " + string(e, "Ort");
        }
        if (location.has("user") && find("users", string(location, "user")) != null) {
            JsonObject e = elements(find("users", string(location, "user")));
            return string(e, "street") + " " + string(e, "housenumber") + ", " + string(e, "postcode") + " " + string(e, "city");
        }
        if (location.has("userMeetingUrl") && find("users", string(location, "userMeetingUrl")) != null) {
            return string(elements(find("users", string(location, "userMeetingUrl"))), "meetingUrl");
        }
        if (location.has("group") && find("groups", string(location, "group")) != null) {
            return string(elements(find("groups", string(location, "group"))), "name");
        }
        if (bool(location, "mandant") && !records("impressum").isEmpty()) {
            JsonObject e = elements(records("impressum").get(0));
            return string(e, "company") + ", " + string(e, "address").replace('\n', ' ');
        }
        return location.has("customVideoUrl") ? string(location, "customVideoUrl") : string(location, "other");
    }

    /** Addresses of the appointment an SMS reminder cannot reach, as the backend warns on create. */
    private JsonArray smsWarnings(JsonObject e) {
        JsonArray warnings = new JsonArray();
        if (strings(e.get("reminderTypes")).stream().noneMatch("sms"::equalsIgnoreCase)) {
            return warnings;
        }
        for (String address : strings(e.get("assignedaddressids"))) {
            JsonObject record = find("address", address);
            if (record != null && elements(record).keySet().stream().noneMatch(k -> k.startsWith("mobile__"))) {
                warnings.add(string(elements(record), "Vorname") + " " + string(elements(record), "Name"));
            }
        }
        return warnings;
    }

    private static boolean participates(JsonObject appointment, String user) {
        return strings(appointment.get("fuer")).contains(user) || string(appointment, "von").equals(user);
    }

    /** Who may do what: appointments are the participants', others' private ones are hidden. */
    private JsonArray rights(JsonObject p, String user) {
        String module = string(p, "module");
        JsonArray permitted = new JsonArray();
        for (String recordId : strings(p.get("recordIds"))) {
            JsonObject record = find(module, recordId);
            if (record != null && (!module.equals("calendar") || participates(elements(record), user)
                    || string(p, "action").equals("read") && !string(elements(record), "private_appointment").equals("1"))) {
                permitted.add(recordId);
            }
        }
        return single(record(number(user), "checkuserrecordsright", permitted));
    }

    private List<JsonObject> openTrackings(String user) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject tracking : records("appointmenttracking")) {
            if (string(elements(tracking), "userid").equals(user) && !elements(tracking).has("endtime")) {
                open.add(tracking);
            }
        }
        return open;
    }

    private JsonArray openTracking(String user) {
        JsonArray out = new JsonArray();
        for (JsonObject tracking : openTrackings(user)) {
            JsonObject e = new JsonObject();
            e.add("appointmentid", elements(tracking).get("appointmentid"));
            out.add(record(tracking.get("id"), "openappointmenttracking", e));
        }
        return out;
    }

    /**
     * Check in (create) or out (modify) at an appointment; "do" toggles. Checking in closes the
     * check-in the user has open elsewhere.
     */
    private JsonArray tracking(String verb, JsonObject p, String user) {
        String appointment = string(p, "appointmentid");
        need("calendar", appointment);
        String when = p.has("effectivedate") ? string(p, "effectivedate") : now();
        List<JsonObject> open = openTrackings(user);
        boolean checkIn;
        switch (verb) {
            case "create":
                checkIn = true;
                break;
            case "modify":
                checkIn = false;
                break;
            case "do":
                checkIn = open.stream().noneMatch(t -> string(elements(t), "appointmentid").equals(appointment));
                break;
            default:
                throw new Failure(UNKNOWN_ACTION, "Unknown action " + verb + " on appointmenttracking");
        }
        if (!checkIn && open.isEmpty()) {
            throw new Failure(NO_RESULT, "Not checked in");
        }
        open.forEach(t -> elements(t).addProperty("endtime", when));
        JsonObject tracking;
        if (checkIn) {
            JsonObject e = p.deepCopy();
            e.remove("effectivedate");
            e.addProperty("userid", user);
            e.addProperty("starttime", when);
            tracking = add("appointmenttracking", "appointmenttracking", e);
        } else {
            tracking = open.get(open.size() - 1);
        }
        return verb.equals("do") ? created(tracking, new JsonArray()) : copies(List.of(tracking));
    }

    /** Sends the confirmation request to the appointment's addresses: each not yet confirmed is "sent". */
    private JsonArray affirm(JsonObject p) {
        JsonObject appointment = need("calendar", string(p, "calendarId"));
        for (JsonElement status : elements(appointment).getAsJsonArray("addresses")) {
            if (!string(status.getAsJsonObject(), "confirmationStatus").equals("confirmed")) {
                status.getAsJsonObject().addProperty("confirmationStatus", "sent");
            }
        }
        return single(record(appointment.get("id"), "appointmentAffirmation", new JsonObject()));
    }

    private JsonArray actionKinds() {
        JsonArray out = new JsonArray();
        int n = 1;
        for (JsonObject kind : records("actionkindtypes")) {
            out.add(record(new JsonPrimitive(n++), "actionKinds", obj("key", id(kind), "label", string(elements(kind), "label"))));
        }
        return out;
    }

    // --- questionnaires, registry, macros

    /** Makes a document from the questionnaire answers, filed with the appointment; answers its id. */
    private JsonArray generateDocument(JsonObject p, String user) {
        StringBuilder text = new StringBuilder(string(p, "title")).append('\n');
        for (JsonElement element : p.getAsJsonArray("data")) {
            JsonObject answer = element.getAsJsonObject();
            text.append(string(answer, "label")).append(": ").append(String.join(", ", strings(answer.get("value")))).append('\n');
        }
        if (p.has("note")) {
            text.append(string(p, "note")).append('\n');
        }
        JsonObject e = obj("title", string(p, "title"), "originalname", string(p, "filename"), "type", "txt",
                "category", "Dokument", "documentAttribute", string(p, "pdftype"), "module", "calendar");
        e.add("relatedRecordId", p.get("appointmentid"));
        e.add("addressids", p.get("addressids"));
        e.add("estateids", p.get("estateids"));
        JsonObject file = addFile(e, text.toString().getBytes(StandardCharsets.UTF_8));
        if (bool(p, "agentslog")) {
            JsonObject log = obj("actionkind", "Termin", "note", string(p, "title"));
            log.add("addressids", p.get("addressids"));
            List<String> estates = strings(p.get("estateids"));
            if (!estates.isEmpty()) {
                log.add("estateid", number(estates.get(0)));
            }
            log.add("appointmentId", p.get("appointmentid"));
            log.add("fileId", file.get("id"));
            addAgentsLog(log, user);
        }
        return single(record(file.get("id"), "generateappointmentdocument", obj("pdfId", id(file))));
    }

    /** The value of a registry key; a value set for the user wins over the office's. */
    private JsonArray registry(JsonObject p, String user) {
        JsonObject found = null;
        for (JsonObject record : records("registry")) {
            JsonObject e = elements(record);
            if (string(e, "registrykey").equals(string(p, "registrykey"))
                    && (!e.has("registrymodule") || !p.has("registrymodule") || string(e, "registrymodule").equals(string(p, "registrymodule")))
                    && (!e.has("userid") || string(e, "userid").equals(user))
                    && (found == null || e.has("userid"))) {
                found = record;
            }
        }
        return found == null ? new JsonArray() : copies(List.of(found));
    }

    /**
     * Replaces each macro "_Field" by that field of the first given address, estate or appointment
     * having it; "_Adr_Vervollstaendigung(...)" becomes the completion link of the address. Unknown
     * macros stay as they are.
     */
    private String resolve(String text, List<String> recordIds) {
        List<JsonObject> sources = new ArrayList<>();
        for (String type : new String[] {"address", "estate", "calendar"}) {
            for (String recordId : recordIds) {
                JsonObject record = find(type, recordId);
                if (record != null) {
                    sources.add(record);
                }
            }
        }
        Matcher m = MACRO.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String value = m.group(0);
            for (JsonObject source : sources) {
                if (m.group(1).equals("Adr_Vervollstaendigung") && string(source, "type").equals("address")) {
                    String key = UUID.randomUUID().toString();
                    completionLinks.put(key, id(source));
                    value = baseUrl + "complete/" + key;
                    break;
                }
                JsonElement field = elements(source).get(m.group(1));
                if (field != null && field.isJsonPrimitive()) {
                    value = field.getAsString() + (m.group(2) == null ? "" : m.group(2));
                    break;
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    // --- addresses and estates

    /** A new address; e-mail, phone and mobile become numbered contact fields ("email__1002"). */
    private JsonObject createAddress(JsonObject fields, String user) {
        JsonObject e = new JsonObject();
        JsonObject record = add("address", "address", e);
        e.add("KdNr", record.get("id"));
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
            String key = field.getKey();
            switch (key.toLowerCase()) {
                case "email":
                case "phone":
                case "mobile":
                    e.add(key.toLowerCase() + "__" + nextId++, field.getValue());
                    String main = key.equalsIgnoreCase("email") ? "Email" : key.equalsIgnoreCase("phone") ? "Telefon1" : "";
                    if (!main.isEmpty() && !e.has(main)) {
                        e.add(main, field.getValue());
                    }
                    break;
                default:
                    e.add(key, field.getValue());
            }
        }
        if (!e.has("Benutzer")) {
            e.addProperty("Benutzer", username(user));
        }
        seen("address", id(record), user);
        return record;
    }

    /**
     * The form for a new address from a mail: its fields ("fieldandtypes"), filled from the sender
     * (first and last name, e-mail) of a mail the REST mailbox holds, or the permitted values of the
     * field "fieldName" ("fieldvalues"), from the stored form "confignewaddressfields".
     */
    private JsonArray newAddressForm(String what, JsonObject p) {
        JsonArray out = new JsonArray();
        if (what.contains("fieldvalues")) {
            JsonObject field = elements(need("confignewaddressfields", string(p, "fieldname")));
            JsonObject values = field.has("values") ? field.getAsJsonObject("values") : new JsonObject();
            values.entrySet().forEach(v -> out.add(record(new JsonPrimitive(v.getKey()), "fieldvalues", obj("title", v.getValue().getAsString()))));
            return out;
        }
        JsonObject sender = mailRest.sender(p);
        String name = sender == null ? "" : string(sender, "name").trim();
        int last = name.lastIndexOf(' ');
        Map<String, String> derived = sender == null ? Map.of() : Map.of("Vorname", last < 0 ? "" : name.substring(0, last),
                "Name", name.substring(last + 1), "Email", string(sender, "address"));
        for (JsonObject field : records("confignewaddressfields")) {
            JsonObject e = elements(field);
            JsonObject form = obj("fieldtype", string(e, "fieldtype"), "fieldtranslation", string(e, "fieldtranslation"));
            String value = derived.get(string(field, "id"));
            if (value != null && !value.isEmpty()) {
                form.addProperty("fieldvalue", value);
            }
            out.add(record(field.get("id"), "fieldandtypes", form));
        }
        return out;
    }

    /** Changes fields of an address; {"action": "add", "newvalue": ...} adds a numbered contact field. */
    private JsonArray modifyAddress(String id, JsonObject p) {
        JsonObject record = need("address", id);
        for (Map.Entry<String, JsonElement> field : p.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonObject() && string(value.getAsJsonObject(), "action").equals("add")) {
                elements(record).add(field.getKey().replace("_", "") + "__" + nextId++, value.getAsJsonObject().get("newvalue"));
            } else {
                elements(record).add(field.getKey(), value);
            }
        }
        return copies(List.of(record));
    }

    private JsonArray createEstate(JsonObject p, String user) {
        JsonObject e = p.has("data") ? p.getAsJsonObject("data").deepCopy() : p.deepCopy();
        JsonObject record = add("estate", "estate", e);
        e.add("Id", record.get("id"));
        if (!e.has("objektnr_extern")) {
            e.addProperty("objektnr_extern", "E-" + id(record));
        }
        if (!e.has("benutzer")) {
            e.addProperty("benutzer", user);
        }
        seen("estate", id(record), user);
        return created(record, new JsonArray());
    }

    /**
     * Search in addresses or estates ("resourceid"): records with "input" in one of the fields of
     * "searchparameter" (any field when none), passing "filter" or the stored filter "filterid".
     */
    private JsonArray search(String module, JsonObject p) {
        String input = string(p, "input").toLowerCase();
        List<String> fields = strings(p.get("searchparameter"));
        JsonObject filter = p.has("filter") ? p.getAsJsonObject("filter") : new JsonObject();
        if (p.has("filterid")) {
            filter = elements(need("filters", string(p, "filterid"))).getAsJsonObject("filter");
        }
        int limit = integer(p, "listlimit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonObject record : records(module)) {
            if (out.size() >= limit) {
                break;
            }
            if (!matches(record, filter) || !contains(elements(record), fields, input)) {
                continue;
            }
            JsonObject e = elements(record).deepCopy();
            if (module.equals("address")) {
                e.add("firstname", e.get("Vorname"));
                e.add("surname", e.get("Name"));
                e.add("company", e.get("Zusatz1"));
                e.add("primaryEmail", e.get("Email"));
                e.add("emailaddress", emails(e));
                e.add("customerno", e.get("KdNr"));
            }
            out.add(record(record.get("id"), module, e));
        }
        return out;
    }

    private static boolean contains(JsonObject e, List<String> fields, String input) {
        for (Map.Entry<String, JsonElement> entry : e.entrySet()) {
            String key = entry.getKey();
            String kind = key.contains("__") ? key.substring(0, key.indexOf("__")) : key;
            if ((fields.isEmpty() || fields.contains(key) || fields.stream().anyMatch(kind::startsWith))
                    && strings(entry.getValue()).stream().anyMatch(v -> v.toLowerCase().contains(input))) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray emails(JsonObject address) {
        JsonArray emails = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : address.entrySet()) {
            if (entry.getKey().startsWith("email") && entry.getKey().contains("__") && !emails.contains(entry.getValue())) {
                emails.add(entry.getValue());
            }
        }
        if (emails.isEmpty() && address.has("Email")) {
            emails.add(address.get("Email"));
        }
        return emails;
    }

    /** One recipient per e-mail address of each address matching "input". */
    private JsonArray recipients(JsonObject p) {
        String input = string(p, "input").toLowerCase();
        int limit = integer(p, "listLimit", Integer.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonObject record : records("address")) {
            JsonObject e = elements(record);
            if (!contains(e, List.of("Vorname", "Name", "Zusatz1", "email", "Email"), input)) {
                continue;
            }
            for (JsonElement email : emails(e)) {
                if (out.size() < limit) {
                    JsonObject recipient = obj("email", email.getAsString(), "firstName", string(e, "Vorname"), "lastName", string(e, "Name"));
                    recipient.add("addressId", record.get("id"));
                    recipient.addProperty("isPrimaryEmail", email.getAsString().equals(string(e, "Email")));
                    out.add(record(record.get("id"), "emailRecipient", recipient));
                }
            }
        }
        return out;
    }

    // --- relations, activities, tasks

    private JsonArray relationIds(JsonObject p) {
        boolean byParent = !p.has("childids");
        List<String> keys = strings(p.get(byParent ? "parentids" : "childids"));
        JsonObject ids = new JsonObject();
        keys.forEach(k -> ids.add(k, new JsonArray()));
        for (JsonObject relation : records("relation")) {
            JsonObject e = elements(relation);
            String from = string(e, byParent ? "parentid" : "childid");
            if (string(e, "relationtype").equals(string(p, "relationtype")) && (keys.isEmpty() || keys.contains(from))) {
                if (!ids.has(from)) {
                    ids.add(from, new JsonArray());
                }
                ids.getAsJsonArray(from).add(e.get(byParent ? "childid" : "parentid"));
            }
        }
        return single(record(new JsonPrimitive(0), "idsfromrelation", ids));
    }

    /** Relates every parent to every child; the answer's records carry no elements. */
    private JsonArray createRelations(JsonObject p) {
        JsonArray out = new JsonArray();
        for (String parent : strings(p.get("parentid"))) {
            for (String child : strings(p.get("childid"))) {
                JsonObject relation = relate(string(p, "relationtype"), parent, child);
                if (p.has("relationinfo")) {
                    elements(relation).add("relationinfo", p.get("relationinfo"));
                }
                out.add(record(relation.get("id"), "relation", JsonNull.INSTANCE));
            }
        }
        return out;
    }

    private JsonObject relate(String type, String parent, String child) {
        for (JsonObject relation : records("relation")) {
            JsonObject e = elements(relation);
            if (string(e, "relationtype").equals(type) && string(e, "parentid").equals(parent) && string(e, "childid").equals(child)) {
                return relation;
            }
        }
        JsonObject e = obj("relationtype", type);
        e.add("parentid", number(parent));
        e.add("childid", number(child));
        return add("relation", "relation", e);
    }

    /** A new agents-log entry (record type "agentsLog"); its addresses count as offered its estate. */
    private JsonObject addAgentsLog(JsonObject e, String user) {
        if (!e.has("userid")) {
            e.addProperty("userid", user);
        }
        if (!e.has("datetime")) {
            e.addProperty("datetime", now());
        }
        if (e.has("estateid")) {
            strings(e.get("addressids")).forEach(address -> relate(OFFER_RELATION, address, string(e, "estateid")));
        }
        return add("agentslog", "agentsLog", e);
    }

    private JsonArray noteFromAppointment(JsonObject p, String user) {
        JsonObject appointment = elements(need("calendar", string(p, "relatedAppointmentId")));
        JsonObject e = obj("actionkind", "Termin", "note", string(p, "comment"));
        e.add("actiontype", new JsonPrimitive(appointment.getAsJsonObject("art").keySet().stream().findFirst().orElse("")));
        e.add("addressids", appointment.get("assignedaddressids"));
        List<String> estates = strings(appointment.get("assignedobjectids"));
        if (!estates.isEmpty()) {
            e.add("estateid", number(estates.get(0)));
        }
        e.add("appointmentId", p.get("relatedAppointmentId"));
        if (p.has("featureIds")) {
            e.add("featureIds", p.get("featureIds"));
        }
        return created(addAgentsLog(e, user), new JsonObject());
    }

    private JsonArray createTask(JsonObject p, String user) {
        JsonObject e = p.has("data") ? p.getAsJsonObject("data").deepCopy() : new JsonObject();
        p.entrySet().stream().filter(entry -> !entry.getKey().equals("data")).forEach(entry -> e.add(entry.getKey(), entry.getValue()));
        if (!e.has("userId")) {
            e.addProperty("userId", user);
        }
        JsonObject record = add("task", "task", e);
        e.add("Id", record.get("id"));
        return created(record, new JsonArray());
    }

    // --- files

    /**
     * Uploads: with "data" the (base64) bytes go to a temporary upload, continued when its
     * "tmpUploadId" is given; without, the temporary upload "tmpUploadId" becomes a file of the
     * record "relatedRecordId" of "module".
     */
    private JsonArray upload(String id, JsonObject p) {
        String tmp = string(p, "tmpUploadId");
        JsonObject upload = uploads.get(tmp);
        if (p.has("data")) {
            byte[] chunk = Base64.getMimeDecoder().decode(string(p, "data"));
            if (upload == null) {
                tmp = UUID.randomUUID().toString();
                upload = p.deepCopy();
                upload.remove("data");
                upload.addProperty("cacheFileUuid", UUID.randomUUID().toString());
                uploads.put(tmp, upload);
                fileData.put(tmp, new byte[0]);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bytes.writeBytes(fileData.get(tmp));
            bytes.writeBytes(chunk);
            fileData.put(tmp, bytes.toByteArray());
            JsonObject answer = obj("success", "success", "tmpUploadId", tmp, "cacheFileUuid", string(upload, "cacheFileUuid"));
            answer.addProperty("size", bytes.size());
            return single(record(number(id), "uploadfile", answer));
        }
        if (upload == null) {
            throw new Failure(ID_INVALID, "Unknown upload " + tmp);
        }
        uploads.remove(tmp);
        byte[] data = fileData.remove(tmp);
        String name = p.has("file") ? string(p, "file") : string(upload, "file");
        JsonObject e = obj("title", p.has("title") ? string(p, "title") : string(upload, "title"), "originalname", name,
                "type", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "",
                "category", p.has("Art") ? string(p, "Art") : string(upload, "Art"),
                "module", p.has("module") ? string(p, "module") : string(upload, "module"));
        e.add("relatedRecordId", p.has("relatedRecordId") ? p.get("relatedRecordId") : upload.get("relatedRecordId"));
        e.addProperty("fileSize", data.length);
        if (p.has("freetext")) {
            e.add("freetext", p.get("freetext"));
        }
        addFile(e, data);
        JsonObject answer = obj("success", "success", "tmpUploadId", tmp);
        answer.addProperty("size", data.length);
        return single(record(number(id), "uploadfile", answer));
    }

    private JsonObject addFile(JsonObject e, byte[] data) {
        JsonObject file = add("file", "file", e);
        fileData.put(id(file), data);
        return file;
    }

    /** Files of an address or estate ("resourceid"), by "addressid" / "estateid" and "documentAttribute". */
    private JsonArray files(String module, JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject file : records("file")) {
            JsonObject e = elements(file);
            if (string(e, "module").equals(module) && string(e, "relatedRecordId").equals(string(p, module + "id"))
                    && (!p.has("documentAttribute") || string(e, "documentAttribute").equals(string(p, "documentAttribute")))) {
                list.add(file);
            }
        }
        return copies(list.subList(0, Math.min(list.size(), integer(p, "listlimit", Integer.MAX_VALUE))));
    }

    /** Per estate of "estateids" one record with the URLs of its pictures of the "categories". */
    private JsonArray pictures(JsonObject p) {
        List<String> categories = strings(p.get("categories"));
        JsonArray out = new JsonArray();
        for (String estate : strings(p.get("estateids"))) {
            JsonArray pictures = new JsonArray();
            for (JsonObject file : records("file")) {
                JsonObject e = elements(file);
                if (string(e, "module").equals("estate") && string(e, "relatedRecordId").equals(estate)
                        && (categories.isEmpty() || categories.contains(string(e, "category")))) {
                    pictures.add(obj("estateid", estate, "url", baseUrl + "file/" + id(file)));
                }
            }
            out.add(record(number(estate), "estatepictures", pictures));
        }
        return out;
    }

    // --- web pages

    /** Link to the web page of a module's list or of one record; opening a record counts as seeing it. */
    private JsonArray loginLink(JsonObject p, String user) {
        String module = string(p, "module");
        String recordId = p.has("recordid") ? string(p, "recordid") : string(p, "recordId");
        if (!recordId.isEmpty()) {
            need(module, recordId);
            seen(module, recordId, user);
        }
        String url = baseUrl + "record/" + module + (recordId.isEmpty() ? "" : "/" + recordId)
                + (p.has("subview") ? "?view=" + string(p, "subview") : "");
        return single(record(recordId.isEmpty() ? new JsonPrimitive(0) : number(recordId), "loginlinkAppContext", obj("url", url)));
    }

    private void seen(String module, String recordId, String user) {
        records("recordsLastSeen").removeIf(r -> string(elements(r), "userid").equals(user)
                && string(elements(r), "module").equals(module) && string(elements(r), "recordid").equals(recordId));
        JsonObject e = obj("module", module);
        e.add("userid", number(user));
        e.add("recordid", number(recordId));
        e.addProperty("seen", nextId);
        add("recordsLastSeen", "recordsLastSeen", e);
    }

    /** The records of "module" the user opened last, latest first. */
    private JsonArray lastSeen(JsonObject p, String user) {
        String module = string(p, "module");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : records("recordsLastSeen")) {
            if (string(elements(r), "userid").equals(p.has("user") ? string(p, "user") : user) && string(elements(r), "module").equals(module)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((JsonObject r) -> elements(r).get("seen").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject r : list.subList(0, Math.min(list.size(), integer(p, "listlimit", Integer.MAX_VALUE)))) {
            out.add(record(elements(r).get("recordid"), module, obj("module", module)));
        }
        return out;
    }

    /** Serves a file ("/file/ID"), a record or list page ("/record/MODULE[/ID]") or an address completion page. */
    public synchronized Page page(String path) {
        String[] parts = path.replaceAll("^/+", "").split("/");
        if (parts[0].equals("file") && parts.length > 1 && fileData.containsKey(parts[1]) && find("file", parts[1]) != null) {
            String type = string(elements(find("file", parts[1])), "type").toLowerCase();
            String contentType = type.equals("jpg") || type.equals("jpeg") ? "image/jpeg" : type.equals("png") ? "image/png"
                    : type.equals("pdf") ? "application/pdf" : type.equals("txt") ? "text/plain; charset=utf-8" : "application/octet-stream";
            return new Page(200, contentType, fileData.get(parts[1]));
        }
        List<JsonObject> shown = new ArrayList<>();
        if (parts[0].equals("record") && parts.length > 1) {
            if (parts.length == 2) {
                shown.addAll(records(parts[1]));
            } else if (find(parts[1], parts[2]) != null) {
                shown.add(find(parts[1], parts[2]));
            }
        } else if (parts[0].equals("complete") && parts.length > 1 && completionLinks.containsKey(parts[1])) {
            shown.add(find("address", completionLinks.get(parts[1])));
        }
        if (shown.isEmpty()) {
            return new Page(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder html = new StringBuilder("<html><body>");
        for (JsonObject record : shown) {
            html.append("<h2>").append(escape(string(record, "type") + " " + id(record))).append("</h2><table>");
            if (record.get("elements").isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : elements(record).entrySet()) {
                    html.append("<tr><td>").append(escape(field.getKey())).append("</td><td>")
                            .append(escape(String.join(", ", strings(field.getValue())))).append("</td></tr>");
                }
            }
            html.append("</table>");
        }
        return new Page(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // --- settings and other lists

    /** The basic settings asked for in "data": {"basicData": {group: [keys]}}. */
    private JsonArray basicSettings(JsonObject p) {
        JsonObject stored = elements(need("basicsettings", "1")).getAsJsonObject("basicData");
        JsonObject wanted = p.has("data") && p.get("data").isJsonObject() ? p.getAsJsonObject("data").getAsJsonObject("basicData") : null;
        JsonObject out = wanted == null ? stored.deepCopy() : new JsonObject();
        if (wanted != null) {
            for (String group : wanted.keySet()) {
                JsonObject values = new JsonObject();
                JsonObject have = stored.has(group) ? stored.getAsJsonObject(group) : new JsonObject();
                strings(wanted.get(group)).stream().filter(have::has).forEach(key -> values.add(key, have.get(key).deepCopy()));
                out.add(group, values);
            }
        }
        JsonObject e = new JsonObject();
        e.add("basicData", out);
        return single(record(new JsonPrimitive(1), "basicsettings", e));
    }

    /** The user's work periods ({starttime, endtime}) of "date"; create starts one, modify ends it. */
    private JsonArray timeTracking(String verb, String id, JsonObject p, String user) {
        switch (verb) {
            case "read":
            case "get":
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject period : records("timetracking")) {
                    JsonObject e = elements(period);
                    if (string(e, "userid").equals(user) && string(e, "starttime").startsWith(string(p, "date"))) {
                        list.add(period);
                    }
                }
                return copies(list);
            case "create":
                JsonObject e = p.deepCopy();
                e.addProperty("userid", user);
                return copies(List.of(add("timetracking", "timetracking", e)));
            case "modify":
                if (!string(elements(need("timetracking", id)), "userid").equals(user)) {
                    throw new Failure(ACCESS_VIOLATION, "Not your work period " + id);
                }
                return modify("timetracking", id, p);
            default:
                throw new Failure(UNKNOWN_ACTION, "Unknown action " + verb + " on timetracking");
        }
    }

    private JsonArray push(JsonObject p, String user) {
        String device = string(p, "devicePushId");
        records("registerdeviceforpush").removeIf(r -> string(elements(r), "devicePushId").equals(device));
        boolean subscribe = bool(p, "inscribePush");
        if (subscribe) {
            add("registerdeviceforpush", "registerdeviceforpush", obj("devicePushId", device, "userid", user));
        }
        JsonObject e = obj("devicePushId", device);
        e.addProperty("subscribed", subscribe);
        return single(record(number(user), "registerdeviceforpush", e));
    }

    /** Field configuration of the "modules", restricted to "fieldList". */
    private JsonArray fields(JsonObject p) {
        List<String> modules = strings(p.get("modules"));
        List<String> wanted = strings(p.get("fieldList"));
        JsonArray out = new JsonArray();
        for (JsonObject module : records("fields")) {
            if (modules.isEmpty() || modules.contains(id(module))) {
                JsonObject e = select(elements(module), wanted);
                e.add("label", elements(module).get("label"));
                out.add(record(module.get("id"), "fields", e));
            }
        }
        return out;
    }

    /** Stored search filters of a "module": the public ones and the user's own. */
    private JsonArray filters(JsonObject p, String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject filter : records("filters")) {
            JsonObject e = elements(filter);
            if ((!p.has("module") || string(e, "module").equals(string(p, "module")))
                    && (!string(e, "scope").equals("private") || string(e, "userId").equals(user))) {
                list.add(filter);
            }
        }
        return copies(list);
    }

    private JsonArray imprint(JsonObject p) {
        JsonObject found = find("impressum", string(p, "language"));
        if (found == null && !records("impressum").isEmpty()) {
            found = records("impressum").get(0);
        }
        return found == null ? new JsonArray() : copies(List.of(found));
    }

    // --- records and JSON

    private JsonObject find(String type, String id) {
        for (JsonObject record : records(type)) {
            if (id(record).equals(id)) {
                return record;
            }
        }
        return null;
    }

    private JsonObject need(String type, String id) {
        JsonObject record = find(type, id);
        if (record == null) {
            throw new Failure(id.isEmpty() ? ID_INVALID : NO_RESULT, "No " + type + " record " + id);
        }
        return record;
    }

    private JsonObject add(String type, String recordType, JsonObject elements) {
        JsonObject record = record(new JsonPrimitive(nextId++), recordType, elements);
        records(type).add(record);
        return record;
    }

    /** What a create answers: the new record's id and type with the given elements. */
    private static JsonArray created(JsonObject record, JsonElement elements) {
        return single(record(record.get("id"), string(record, "type"), elements));
    }

    private static JsonArray copies(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(record -> out.add(record.deepCopy()));
        return out;
    }

    private static JsonObject record(JsonElement id, String type, JsonElement elements) {
        JsonObject record = new JsonObject();
        record.add("id", id);
        record.addProperty("type", type);
        record.add("elements", elements);
        return record;
    }

    private static JsonObject elements(JsonObject record) {
        return record.getAsJsonObject("elements");
    }

    private static String id(JsonObject record) {
        return string(record, "id");
    }

    private static JsonArray single(JsonObject record) {
        JsonArray array = new JsonArray();
        array.add(record);
        return array;
    }

    private static JsonArray array(JsonElement value) {
        if (value.isJsonArray()) {
            return value.getAsJsonArray();
        }
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /** A record id as the backend writes it: a number when it is one. */
    private static JsonPrimitive number(String id) {
        return isNumber(id) ? new JsonPrimitive(Long.parseLong(id)) : new JsonPrimitive(id);
    }

    private static boolean isNumber(String value) {
        return value.matches("-?\\d{1,18}");
    }

    /** A value, or each value of an array, as text. */
    private static List<String> strings(JsonElement value) {
        List<String> out = new ArrayList<>();
        if (value == null || value.isJsonNull()) {
            return out;
        }
        for (JsonElement item : array(value)) {
            if (!item.isJsonNull()) {
                out.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
            }
        }
        return out;
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return false;
        }
        return value.getAsJsonPrimitive().isBoolean() ? value.getAsBoolean()
                : value.getAsString().equals("1") || value.getAsString().equalsIgnoreCase("true");
    }

    private static int integer(JsonObject object, String key, int fallback) {
        String value = string(object, key);
        return isNumber(value) ? (int) Math.min(Integer.MAX_VALUE, Long.parseLong(value)) : fallback;
    }

    private static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    private static JsonObject result(JsonObject action, JsonArray records, int errorCode, String message) {
        JsonObject result = new JsonObject();
        for (String key : new String[] {"actionid", "resourceid", "resourcetype", "identifier"}) {
            result.add(key, action.has(key) ? action.get(key) : new JsonPrimitive(""));
        }
        result.add("actionId", result.get("actionid"));
        result.add("resourceId", result.get("resourceid"));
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
