/*
 * Collects shared names and numbers for the app: intent-extra keys, preference keys, web
 * addresses, adapter view-type codes, token durations, broadcast actions and extras, request
 * limits, mail settings, web form queries, notification channels, language codes, backend defaults
 * and custom link parts. It has no methods and no state beyond its static final fields, which
 * other code reads directly. Java copies the primitive and String fields into each class that uses
 * them, because they are compile-time constants, so changing one means recompiling those users.
 * The boxed Long and Integer fields are not copied this way and are read at run time.
 */
package de.zendedex.app.base;

public class Constants {
    /**
     * The value of every intent-extra key in this group equals its own field name, so the keys
     * stay unique as long as the field names do.
     */
    public static final String INTENT_NOTIFICATION_ID = "INTENT_NOTIFICATION_ID";
    public static final String INTENT_NOTIFICATION_ACTION_TYPE = "INTENT_NOTIFICATION_ACTION_TYPE";
    public static final String INTENT_NOTIFICATION_ACTION_TYPE_INPUT_TEXT = "INTENT_NOTIFICATION_ACTION_TYPE_INPUT_TEXT";
    public static final String INTENT_EXTRA_CONTACT = "INTENT_EXTRA_CONTACT";
    public static final String INTENT_EXTRA_USER_ID = "INTENT_EXTRA_USER_ID";
    public static final String INTENT_EXTRA_IS_ROOM = "INTENT_EXTRA_IS_ROOM";
    public static final String INTENT_EXTRA_LOADING_FAILED = "INTENT_EXTRA_LOADING_FAILED";
    public static final String INTENT_EXTRA_CONTACT_LIST = "INTENT_EXTRA_CONTACT_LIST";
    public static final String INTENT_EXTRA_LOGOUT = "INTENT_EXTRA_LOGOUT";
    public static final String INTENT_EXTRA_TOKEN_INVALID = "INTENT_EXTRA_TOKEN_INVALID";
    public static final String INTENT_EXTRA_START_CALL_DATE = "INTENT_EXTRA_START_CALL_DATE";
    public static final String INTENT_EXTRA_CALL_LOG_ID = "INTENT_EXTRA_CALL_LOG_ID";
    public static final String INTENT_EXTRA_PHONE_NUMBER = "INTENT_EXTRA_PHONE_NUMBER";
    public static final String INTENT_EXTRA_LINK_ADDRESS = "INTENT_EXTRA_LINK_ADDRESS";
    /**
     * Most preference keys equal their field name. SHARED_PREF_CUSTOMER is the exception and
     * stores under a shorter value, so when tracing stored data, search by value and not by name.
     */
    public static final String SHARED_PREF_CUSTOMER = "SHARED_CUSTOMER";
    public static final String SHARED_PREF_OWN_MESSENGER_USER_ID = "SHARED_PREF_OWN_MESSENGER_USER_ID";
    public static final String SHARED_PREF_TOKEN = "SHARED_PREF_TOKEN";
    public static final String SHARED_PREF_DASHBOARD_USER = "SHARED_PREF_DASHBOARD_USER";
    public static final String SHARED_PREF_HAS_USER_RATED = "SHARED_PREF_HAS_USER_RATED";
    public static final String SHARED_PREF_PRIVACY_POLICY = "SHARED_PREF_PRIVACY_POLICY";
    public static final String SHARED_PREF_MANUAL_LOGOUT = "SHARED_PREF_MANUAL_LOGOUT";
    public static final String SHARED_PREF_IMPRINT = "SHARED_PREF_IMPRINT";
    public static final String SHARED_PREF_IMPRINT_APP = "SHARED_PREF_IMPRINT_APP";
    public static final String SHARED_PREF_WEB_BASE = "SHARED_PREF_WEB_BASE";
    public static final String SHARED_PREF_EXPIRATION_DATE = "SHARED_PREF_EXPIRATION_DATE";
    public static final String SHARED_PREF_USER_NAME = "SHARED_PREF_USER_NAME";
    public static final String SHARED_PREF_USER_ID = "SHARED_PREF_USER_ID";
    public static final String SHARED_PREF_START_COUNT = "SHARED_PREF_START_COUNT";
    public static final String SHARED_PREF_START_TIME = "SHARED_PREF_START_TIME";
    public static final String SHARED_PREF_CALL_AGENT_DEACTIVATED = "SHARED_PREF_CALL_AGENT_DEACTIVATED";
    public static final String SHARED_PREF_CALL_AGENT_REQUEST_PERMISSION = "SHARED_PREF_CALL_AGENT_REQUEST_PERMISSION";
    public static final String SHARED_PREF_TOKEN_FULL_ACCESS = "SHARED_PREF_TOKEN_FULL_ACCESS";
    public static final String SHARED_PREF_TOKEN_IS_FREE_TRIAL = "SHARED_PREF_TOKEN_IS_FREE_TRIAL";
    public static final String SHARED_PREF_TOKEN_CLIENT_ID = "SHARED_PREF_TOKEN_CLIENT_ID";
    public static final String SHARED_PREF_TOKEN_SECRET = "SHARED_PREF_TOKEN_SECRET";
    public static final String SHARED_PREF_TOKEN_CREATED = "SHARED_PREF_TOKEN_CREATED";
    public static final String SHARED_PREF_SHOW_FINGERPRINT_DIALOG = "SHARED_PREF_SHOW_FINGERPRINT_DIALOG";
    public static final String SHARED_PREF_FIREBASE_TOKEN_REGISTERED = "SHARED_PREF_FIREBASE_TOKEN_REGISTERED";
    public static final String SHARED_PREF_FIREBASE_TOKEN = "SHARED_PREF_FIREBASE_TOKEN";
    public static final String SHARED_PREF_REFRESH_TOKEN = "SHARED_PREF_REFRESH_TOKEN";
    public static final String SHARED_PREF_TASK_LINK_MAIL_MESSAGE_ID = "SHARED_PREF_TASK_LINK_MAIL_MESSAGE_ID";
    public static final String SHARED_PREF_SHOWN_DIALOG_FREE_TRIAL = "SHARED_PREF_SHOWN_DIALOG_FREE_TRIAL";
    public static final String SHARED_PREF_APPLY_ESTATE_WATERMARK = "SHARED_PREF_APPLY_ESTATE_WATERMARK";
    public static final String SHARED_PREF_OVERLAY_POSITION_Y = "SHARED_PREF_OVERLAY_POSITION_Y";
    public static final String SHARED_PREF_TIME_TRACKER_STARTED = "SHARED_PREF_TIME_TRACKER_STARTED";
    public static final String SHARED_PREF_TIME_TRACKER_DATE = "SHARED_PREF_TIME_TRACKER_DATE";
    public static final String SHARED_PREF_IS_LOGGED_OUT = "SHARED_PREF_IS_LOGGED_OUT";
    public static final String SHARED_PREF_SHOW_OFFLINE_USER_IN_MESSENGER = "SHARED_PREF_SHOW_OFFLINE_USER_IN_MESSENGER";
    public static final String SHARED_PREF_BACKEND_ENDPOINT = "SHARED_PREF_BACKEND_ENDPOINT";
    public static final String SHARED_PREF_BACKEND_PATH = "SHARED_PREF_BACKEND_PATH";
    public static final String SHARED_PREF = "SHARED_PREF";
    public static final String ENCRYPTED_SHARED_PREF = "ENCRYPTED_SHARED_PREF";
    public static final String ENCRYPTED_SHARED_PREF_LOGIN_CUSTOMER = "ENCRYPTED_SHARED_PREF_LOGIN_CUSTOMER";
    public static final String ENCRYPTED_SHARED_PREF_LOGIN_USER = "ENCRYPTED_SHARED_PREF_LOGIN_USER";
    public static final String ENCRYPTED_SHARED_PREF_LOGIN_PASSWORD = "ENCRYPTED_SHARED_PREF_LOGIN_PASSWORD";
    public static final String ENCRYPTED_SHARED_PREF_LOGIN_PASSWORD_IN_PLAINTEXT = "ENCRYPTED_SHARED_PREF_LOGIN_PASSWORD_IN_PLAINTEXT";
    /**
     * Web addresses follow. The call-agent download page has a default variant plus IT and EN
     * variants, matching the it and en short codes further down.
     */
    public static final String URL_PRIVACY_AGREEMENT = "https://de.vendor.example/datenschutz.xhtml";
    public static final String URL_DOWNLOAD_CALL_AGENT = "https://de.vendor.example/downloads.xhtml";
    public static final String URL_DOWNLOAD_CALL_AGENT_IT = "https://it.vendor.example/downloads/";
    public static final String URL_DOWNLOAD_CALL_AGENT_EN = "https://vendor.example/en/downloads/";
    public static final String URL_DOWNLOAD_CALL_AGENT_RCLIVE_VERSION = "https://install.appcenter.ms/orgs/YOUR_ORG_ID/apps/YOUR_APP_ID/distribution_groups/all%20users";
    public static final String URL_RATE_APP = "https://play.google.com/store/apps/details?id=de.zendedex.app.android";
    public static final String URL_PURCHASE_FULL_VERSION = "http://web2.vendor.example/kunden/intern/422183/";
    public static final String URL_HELP = "https://de.vendor.example/hilfe/ios";
    /**
     * Each group of adapter view-type codes uses its own hundred range: 100s for navigation, 200s
     * for photos and 400s for received and sent. No two codes collide, even if one adapter mixes
     * groups.
     */
    public static final int ADAPTER_NAV_MENU_ITEM_TYPE = 101;
    public static final int ADAPTER_NAV_SEPARATOR_ITEM_TYPE = 102;
    public static final int ADAPTER_NAV_EMPTY_ITEM_TYPE = 104;
    public static final int ADAPTER_ADD_PHOTO_TYPE = 201;
    public static final int ADAPTER_PHOTO_TYPE = 202;
    public static final int TYPE_RECEIVED = 401;
    public static final int TYPE_SENT = 402;
    /**
     * These are boxed Longs, so they are not inlined into callers. Read as milliseconds, 600000 is
     * 10 minutes (600000 / 60000).
     */
    public static final Long TOKEN_TIME_VALID = 600000L;
    /**
     * Read as milliseconds, 2419200000 is 28 days (2419200000 / 86400000). The L suffix is
     * required because the value exceeds the int maximum of 2147483647.
     */
    public static final Long REFRESH_TOKEN_TIME_VALID = 2419200000L;
    /**
     * These action values begin with a dot and are only suffixes. A prefix must be joined in front
     * of them to form a full action string.
     */
    public static final String TOKEN_BROADCAST_ACTION_REQUEST_TOKEN = ".action.request.token";
    public static final String TOKEN_BROADCAST_ACTION_LOGIN = ".action.logged.in";
    public static final String TOKEN_BROADCAST_ACTION_LOGOUT = ".action.logged.out";
    /**
     * The JSON, username and customer extras share the "extra." prefix, as does the deprecated
     * plain token key among them.
     */
    public static final String TOKEN_BROADCAST_EXTRA_TOKEN_JSON = "extra.token.json";
    public static final String TOKEN_BROADCAST_EXTRA_CREDENTIALS_JSON = "extra.credentials.json";
    /**
     * Any use of this key triggers a compiler warning. It is still public and still inlined
     * wherever it is used.
     */
    @Deprecated
    public static final String TOKEN_BROADCAST_EXTRA_TOKEN = "extra.token";
    public static final String TOKEN_BROADCAST_EXTRA_USERNAME = "extra.username";
    public static final String TOKEN_BROADCAST_EXTRA_CUSTOMER = "extra.customer";
    /**
     * Plain int caps of 999 for response amounts and 5000 for user requests. A changed value
     * reaches only callers that are recompiled against it.
     */
    public static final int MAX_AMOUNT_RESPONSE = 999;
    public static final int MAX_GET_USERS_LIMIT = 5000;
    /**
     * This is a compile-time constant true, so a branch that tests it is fixed when each using
     * class is compiled.
     */
    public static final boolean USE_JAVA_MAIL = true;
    /**
     * Log parameter keys use snake-case values, unlike the upper-case intent and preference keys
     * above.
     */
    public static final String LOG_METHOD_NAME = "method_name";
    public static final String LOG_HAS_INTERNET = "has_connection";
    /**
     * A boxed Integer rather than int, so it is not inlined and each numeric use unboxes it.
     */
    public static final Integer DEFAULT_MAIL_DELETE_RANGE = 128;
    /**
     * Read as milliseconds, 2592000000 is 30 days (2592000000 / 86400000). The literal needs the
     * long suffix because it is above the int maximum of 2147483647.
     */
    public static final Long DELETE_MAIL_ATTACHMENTS_AFTER = 2592000000l;
    /**
     * These query strings have no leading ? or &. Each pairs a form value with editMode=create,
     * and the caller must supply the separator that attaches them to a base address.
     */
    public static final String SMART_MOBILE_URL_ADD_TASK = "form=mobileTaskEdit&editMode=create";
    public static final String SMART_MOBILE_URL_ADD_ADDRESS = "form=mobileAddressEdit&editMode=create";
    public static final String SMART_MOBILE_URL_ADD_ESTATE = "form=mobileEstateEditCategory&editMode=create";
    public static final String SMART_MOBILE_URL_ADD_APPOINTMENT = "form=mobileCalendarEdit&editMode=create";
    /**
     * Each notification channel has an ID field and a readable name field; the two channels differ
     * in both.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "on_office_call_agent";
    public static final String NOTIFICATION_CHANNEL_NAME = "Standard Call Agent Benachrichtigungen";
    public static final String SERVICE_NOTIFICATION_CHANNEL_ID = "on_office_call_overlay";
    public static final String SERVICE_NOTIFICATION_CHANNEL_NAME = "Call Agent Service";
    /**
     * Each language has a two-letter code and a name. The Spanish name is written in Spanish and
     * contains ñ, so the source must be compiled with an encoding that preserves that character;
     * the other three names are plain ASCII English words.
     */
    public static final String ENGLISH_SHORT = "en";
    public static final String ENGLISH = "english";
    public static final String FRENCH_SHORT = "fr";
    public static final String FRENCH = "french";
    public static final String SPANISH_SHORT = "es";
    public static final String SPANISH = "español";
    public static final String ITALIAN_SHORT = "it";
    public static final String ITALIAN = "italian";
    /**
     * DEFAULT_WEB_BASE ends in a slash, so appending REROUTES_BASE_URL_SUFFIX to it would give a
     * path with exactly one separator.
     */
    public static final String DEFAULT_WEB_BASE = "https://smart.vendor.example/";
    public static final String DEFAULT_BACKEND_ENDPOINT = "api.vendor.example";
    /**
     * DEFAULT_BACKEND_URL is DEFAULT_BACKEND_ENDPOINT and DEFAULT_BACKEND_PATH joined by a slash
     * behind an https prefix. Change all three together so they stay consistent; by name they pair
     * with the SHARED_PREF_BACKEND_ENDPOINT and SHARED_PREF_BACKEND_PATH keys.
     */
    public static final String DEFAULT_BACKEND_URL = "https://api.vendor.example/api/stable/api.php";
    public static final String DEFAULT_BACKEND_PATH = "api/stable/api.php";
    public static final String REROUTES_BASE_URL_SUFFIX = "smartMobile.php";
    /**
     * Custom link parts: a scheme, three host values, a create value and two query-parameter
     * names, none of which contains a separator.
     */
    public static final String ONOFFICE_URL_SCHEME = "onofficeapp";
    public static final String ONOFFICE_URL_SCHEME_HOST_TASK = "task";
    public static final String ONOFFICE_URL_SCHEME_HOST_ACTIVITY = "activity";
    public static final String ONOFFICE_URL_SCHEME_HOST_APPOINTMENT = "appointment";
    public static final String ONOFFICE_URL_SCHEME_CREATE = "create";
    public static final String ONOFFICE_URL_QUERY_PARAMETER_ESTATE = "estateId";
    public static final String ONOFFICE_URL_QUERY_PARAMETER_ADDRESS = "addressId";
    /**
     * The value equals its field name, like the intent-extra keys at the top.
     */
    public static final String REQUEST_NEW_API_TOKEN = "REQUEST_NEW_API_TOKEN";
    /**
     * The value includes the leading dot, so it can be appended directly to a base file name.
     */
    public static final String FILE_UPLOAD_PNG_TYPE = ".jpg";
}
