/*
 * Builds, signs and sends batched action requests to the backend, and holds the resource and
 * action identifiers those requests name. It also sets up the shared Gson instance with the type
 * adapters for Joda time values, request parameters and response wrappers. A request goes from
 * executeSingleRequest or executeMultipleActionsRequest through signRequest, which may first
 * refresh the token or log in again, to MultipleActionsSigningCallback, and postMultipleActions
 * enqueues the Retrofit call that MultipleActionsCallback answers. File-level state is shared by
 * every BackendCall instance: the cached CLIENT connection, the blocking flag, the login and
 * refresh flags, and the two waiting lists that let concurrent callers share one login or one
 * refresh.
 */
package de.zendedex.app.base.backend

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import de.zendedex.app.base.Constants

import de.zendedex.app.base.backend.models.AccessToken
import de.zendedex.app.base.backend.models.ActionType
import de.zendedex.app.base.backend.models.Address
import de.zendedex.app.base.backend.models.AddressDetail
import de.zendedex.app.base.backend.models.AddressDetailDeserializer
import de.zendedex.app.base.backend.models.AddressSearch
import de.zendedex.app.base.backend.models.Appointment
import de.zendedex.app.base.backend.models.AppointmentDocument
import de.zendedex.app.base.backend.models.AppointmentDocumentDetail
import de.zendedex.app.base.backend.models.AppointmentResponse
import de.zendedex.app.base.backend.models.BasicSettingsResponse
import de.zendedex.app.base.backend.models.EmailLinks
import de.zendedex.app.base.backend.models.EmailMessageResponse
import de.zendedex.app.base.backend.models.EmailRemoteAttachment
import de.zendedex.app.base.backend.models.EmailSignature
import de.zendedex.app.base.backend.models.EmailSignatureIds
import de.zendedex.app.base.backend.models.Estate
import de.zendedex.app.base.backend.models.EstateAttachmentResponse
import de.zendedex.app.base.backend.models.EstateConfigurationCategoryResponse
import de.zendedex.app.base.backend.models.EstateConfigurationFieldResponse
import de.zendedex.app.base.backend.models.EstateSearch
import de.zendedex.app.base.backend.models.Field
import de.zendedex.app.base.backend.models.FieldContent
import de.zendedex.app.base.backend.models.FileConnectResponse
import de.zendedex.app.base.backend.models.FileUploadResponse
import de.zendedex.app.base.backend.models.GenericData
import de.zendedex.app.base.backend.models.GenericRequestResponse
import de.zendedex.app.base.backend.models.GetCalendarResourcesResponse
import de.zendedex.app.base.backend.models.GetMessengerEntriesResponse
import de.zendedex.app.base.backend.models.GroupUser
import de.zendedex.app.base.backend.models.ImprintResponse
import de.zendedex.app.base.backend.models.LoginLinkResponse
import de.zendedex.app.base.backend.models.MultiRequestResponse
import de.zendedex.app.base.backend.models.NullableRecord
import de.zendedex.app.base.backend.models.ReadMessengerUserListResponse
import de.zendedex.app.base.backend.models.ReadUserPhotoResponse
import de.zendedex.app.base.backend.models.RefreshToken
import de.zendedex.app.base.backend.models.RegistryKeyResponse
import de.zendedex.app.base.backend.models.RelationIdsResponse
import de.zendedex.app.base.backend.models.ResolvedTextResponse
import de.zendedex.app.base.backend.models.Results
import de.zendedex.app.base.backend.models.SendErrorLogResponse
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.UserAccessRights
import de.zendedex.app.base.backend.models.UserDetail
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.WebURLResponse
import de.zendedex.app.base.backend.models.parameters.CheckInParameter
import de.zendedex.app.base.backend.models.parameters.CreateAddressParameter
import de.zendedex.app.base.backend.models.parameters.CreateAgentsLogEntryParameter
import de.zendedex.app.base.backend.models.parameters.CreateAppointmentNoteParameter
import de.zendedex.app.base.backend.models.parameters.CreateAppointmentParameter
import de.zendedex.app.base.backend.models.parameters.CreateEmailLinksParameter
import de.zendedex.app.base.backend.models.parameters.CreateTaskDataParameter
import de.zendedex.app.base.backend.models.parameters.CreateTaskParameter
import de.zendedex.app.base.backend.models.parameters.EmailSignatureParameter
import de.zendedex.app.base.backend.models.parameters.EmptyParameter
import de.zendedex.app.base.backend.models.parameters.FileUploadConnectParameter
import de.zendedex.app.base.backend.models.parameters.FileUploadParameter
import de.zendedex.app.base.backend.models.parameters.GenerateAppointmentDocumentParameter
import de.zendedex.app.base.backend.models.parameters.GetActionTypesParameter
import de.zendedex.app.base.backend.models.parameters.GetAttachmentParameters
import de.zendedex.app.base.backend.models.parameters.GetBasicSettingsParameter
import de.zendedex.app.base.backend.models.parameters.GetEmailEstateAttachmentsParameters
import de.zendedex.app.base.backend.models.parameters.GetEmailLinksParameter
import de.zendedex.app.base.backend.models.parameters.GetFieldConfigurationParameter
import de.zendedex.app.base.backend.models.parameters.GetMacroResolveParameter
import de.zendedex.app.base.backend.models.parameters.GetRegistryKeyParameter
import de.zendedex.app.base.backend.models.parameters.GetUserParameter
import de.zendedex.app.base.backend.models.parameters.GetUsersParameter
import de.zendedex.app.base.backend.models.parameters.ListAppointmentsParameter
import de.zendedex.app.base.backend.models.parameters.LoginParameter
import de.zendedex.app.base.backend.models.parameters.LogoutParameter
import de.zendedex.app.base.backend.models.parameters.ParametersSerializer
import de.zendedex.app.base.backend.models.parameters.ReadImprintParameters
import de.zendedex.app.base.backend.models.parameters.ReadTaskUrlParameter
import de.zendedex.app.base.backend.models.parameters.RefreshTokenParameter
import de.zendedex.app.base.backend.models.parameters.RegisterPushClientParameter
import de.zendedex.app.base.backend.models.parameters.SearchAddressByIdParameter
import de.zendedex.app.base.backend.models.parameters.SearchEstateByIdsParameter
import de.zendedex.app.base.backend.models.parameters.SearchPhoneNumberParameter
import de.zendedex.app.base.backend.models.parameters.SendMessengerMessageParameter
import de.zendedex.app.base.backend.models.parameters.SendPortalRequestAutoResponseParameter
import de.zendedex.app.base.backend.typeadapters.AppointmentDocumentDetailDeserializer
import de.zendedex.app.base.backend.typeadapters.AttachmentFoldersDeserializer
import de.zendedex.app.base.backend.typeadapters.CalendarResourcesDeserializer
import de.zendedex.app.base.backend.typeadapters.CreateAppointmentDeserializer
import de.zendedex.app.base.backend.typeadapters.DateTimeDeserializer
import de.zendedex.app.base.backend.typeadapters.DateTimeSerializer
import de.zendedex.app.base.backend.typeadapters.DefaultDataRequestDeserializer
import de.zendedex.app.base.backend.typeadapters.DurationDeserializer
import de.zendedex.app.base.backend.typeadapters.EmailMessageResponseDeserializer
import de.zendedex.app.base.backend.typeadapters.EstateConfigurationCategoryResponseDeserializer
import de.zendedex.app.base.backend.typeadapters.EstateConfigurationFieldResponseFieldValueListDeserializer
import de.zendedex.app.base.backend.typeadapters.FieldContentDeserializer
import de.zendedex.app.base.backend.typeadapters.FieldDeserializer
import de.zendedex.app.base.backend.typeadapters.IDRelationDeserializer
import de.zendedex.app.base.backend.typeadapters.LocalDateDeserializer
import de.zendedex.app.base.backend.typeadapters.LocalDateSerializer
import de.zendedex.app.base.backend.typeadapters.LocalTimeDeserializer
import de.zendedex.app.base.backend.typeadapters.LocalTimeSerializer
import de.zendedex.app.base.backend.typeadapters.MultiRequestDeserializer
import de.zendedex.app.base.backend.typeadapters.ResponseRecordDeserializer
import de.zendedex.app.base.backend.typeadapters.ResponseRequestDeserializer
import de.zendedex.app.base.backend.typeadapters.ResponseResultsDeserializer
import de.zendedex.app.base.model.DurationSerializer
import de.zendedex.app.base.backend.models.MultiAction
import de.zendedex.app.base.backend.models.MultiBackendRequest
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.tools.DefaultSharedPref
import de.zendedex.app.base.tools.Logger
import de.zendedex.app.base.tools.OnOfficeController
import de.zendedex.app.base.tools.SharedPref
import de.zendedex.app.base.tools.PushManager
import de.zendedex.app.base.tools.TokenManager
import de.zendedex.app.base.tools.getExplicitIntent
import de.zendedex.app.getBaseApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/**
 * Log tag for every Logger line written in this file.
 */
private const val TAG = "BackendCall"

/**
 * Backend status codes compared with the errorcode of a service error; loginAndRetry checks
 * BACKEND_USERNAME_OR_PASSWORD_INCORRECT to decide whether the stored credentials are dropped.
 */
private const val BACKEND_SUCCESS = 0
private const val BACKEND_REFRESH_CODE_INVALID = 45
private const val BACKEND_ERROR_TIME_SYNC = 136
private const val BACKEND_ERROR_UNKNOWN_ACTION = 101
private const val BACKEND_ERROR_NOT_AUTH = 22
private const val BACKEND_ERROR_ACCESS_VIOLATION = 156
private const val BACKEND_USERNAME_OR_PASSWORD_INCORRECT = 106

private const val MAX_TRIES = 5

const val RESOURCE_TYPE_ACTION_KINDS = "actionKinds"

/**
 * Action URNs go into MultiAction.actionId. logName keeps only the text after the last colon, so
 * this one is logged as "create", and signActions puts the full URN into the HMAC message.
 */
const val ACTION_CREATE = "urn:onoffice-de-ns:smart:2.5:smartml:action:create"

/**
 * Used by authenticate, whose request is sent with an empty token because no session exists yet.
 */
const val ACTION_AUTH = "urn:onoffice-de-ns:smart:2.5:smartml:action:authenticate"

/**
 * Used by logout for the deauthenticate action.
 */
const val ACTION_DO = "urn:onoffice-de-ns:smart:2.5:smartml:action:do"

const val ACTION_READ = "urn:onoffice-de-ns:smart:2.5:smartml:action:read"

const val ACTION_DELETE = "urn:onoffice-de-ns:smart:2.5:smartml:action:delete"

const val ACTION_MODIFY = "urn:onoffice-de-ns:smart:2.5:smartml:action:modify"

const val ACTION_GET = "urn:onoffice-de-ns:smart:2.5:smartml:action:get"

const val RESOURCE_ID_ADDRESS = "address"

const val RESOURCE_ID_ESTATE = "estate"

const val RESOURCE_ID_FIELD_VALUES = "fieldvalues"

const val RESOURCE_ID_FIELD_AND_TYPES = "fieldandtypes"

/**
 * Resource types are sent as MultiAction.resourceType and are part of the HMAC message built in
 * signActions, so their exact text has to match what the backend expects.
 */
const val RESOURCE_TYPE_FIELDS = "fields"

const val RESOURCE_TYPE_FILTER = "filters"

const val RESOURCE_TYPE_SEARCH = "search"

const val RESOURCE_TYPE_GROUPS = "groups"

const val RESOURCE_TYPE_ADDRESS = "address"

const val RESOURCE_TYPE_ESTATE = "estate"

const val RESOURCE_TYPE_CALENDAR = "calendar"

const val RESOURCE_TYPE_TASK = "task"

const val RESOURCE_TYPE_AGENTS_LOG = "agentslog"

const val RESOURCE_TYPE_AGENTS_LOG_FROM_APPOINTMENT = "agentslogFromAppointment"

const val RESOURCE_TYPE_USER_PHOTO = "userphoto"

const val RESOURCE_TYPE_CONFIG_NEW_ADDRESS = "confignewaddressfields"

const val RESOURCE_TYPE_NEW_ADDRESS = "newaddress"

const val RESOURCE_TYPE_USER = "user"

const val RESOURCE_TYPE_USERS = "users"

const val RESOURCE_TYPE_UPLOAD_FILE = "uploadfile"

const val RESOURCE_TYPE_UPLOAD_FILE_KIND = "Foto"

const val RESOURCE_TYPE_FILE = "file"

const val RESOURCE_TYPE_REGISTER_PUSH = "registerdeviceforpush"

const val RESOURCE_TYPE_IDS_FROM_RELATION = "idsfromrelation"

const val RESOURCE_TYPE_APPOINTMENT_DOCUMENT = "appointmentdocument"

const val RESOURCE_TYPE_MESSENGER_USER_LIST = "messengeruserlist"

const val RESOURCE_TYPE_IMAP = "imaplogin"

const val RESOURCE_TYPE_MESSENGER_ROOM_LIST = "messengerroomlist"

const val RESOURCE_TYPE_MESSENGER_ROOM_PARTICIPANTS = "messengerchatroomparticipants"

const val RESOURCE_TYPE_MESSENGER_ENTRIES_ROOM_LIST = "messengerentriesroom"

const val RESOURCE_TYPE_MESSENGER_ENTRIES = "messengerentriesusertouser"

const val RESOURCE_TYPE_MESSENGER_SEND_MESSAGE_ROOM = "messengersendmessageroom"

const val RESOURCE_TYPE_MESSENGER_SEND_MESSAGE = "messengersendmessage"

const val RESOURCE_TYPE_MESSENGER_MARK_ROOM_MESSAGES_READ = "messengermarkreadroommessages"

const val RESOURCE_TYPE_MESSENGER_MARK_MESSAGES_READ = "messengermarkreadusermessages"

const val RESOURCE_TYPE_MESSENGER_MARK_MESSAGES_UNREAD = "messengermarkunreadusermessages"

const val RESOURCE_TYPE_RECORDS_LAST_SEEN = "recordsLastSeen"

const val RESOURCE_TYPE_APPOINTMENT_AFFIRMATION = "appointmentAffirmation"

const val RESOURCE_TYPE_USER_SETTINGS = "userSettings"

const val RESOURCE_TYPE_CALENDAR_RESOURCES = "calendarResources"

const val RESOURCE_TYPE_ADDRESS_COMPLETION_FIELDS = "addressCompletionFields"

const val RESOURCE_TYPE_GENERATE_APPOINTMENT_DOCUMENT = "generateappointmentdocument"

const val RESOURCE_TYPE_ESTATE_PICTURES = "estatepictures"

const val RESOURCE_TYPE_SEND_ERROR_LOG = "senderrorlog"

const val RESOURCE_TYPE_ESTATE_CATEGORIES = "estateCategories"

const val RESOURCE_TYPE_ESTATE_FIELDS = "estateFieldInfosForApp"

const val RESOURCE_TYPE_MACRO = "macroresolve"

/**
 * Resource type of the action that logout sends together with the optional push unregister action.
 */
const val RESOURCE_TYPE_DEAUTHENTICATE = "deauthenticate"

const val RESOURCE_TYPE_USER_MODULE_ACCESS = "usermoduleaccess"

const val RESOURCE_TYPE_TIME_TRACKING = "timetracking"

const val RESOURCE_TYPE_CHECK_IN = "appointmenttracking"

const val RESOURCE_TYPE_CHECKED_IN = "openappointmenttracking"

const val RESOURCE_TYPE_REGISTRY = "registry"

const val RESOURCE_TYPE_ACTIONS = "actionkindtypes"

const val RESOURCE_TYPE_CHECK_USER_RECORD_RIGHTS = "checkuserrecordsright"

const val RESOURCE_TYPE_EMAIL_SEND_MAIL = "sendmail"

const val RESOURCE_TYPE_EMAIL_PORTAL_REQUEST_AUTO_RESPONSE = "portalrequestautoresponse"

const val RESOURCE_TYPE_EMAIL_RECEIPENT = "emailRecipient"

const val RESOURCE_TYPE_EMAIL_TEMPLATES = "templates"

const val RESOURCE_TYPE_EMAIL_TEMPLATES_PDF = "pdf"

const val RESOURCE_TYPE_EMAIL_TEMPLATES_PDF_FORMS = "pdfform"

const val RESOURCE_TYPE_EMAIL_TEMPLATES_PDF_LETTERS = "pdfletter"

const val RESOURCE_TYPE_EMAIL_TEMPLATES_WEB_EXPOSE = "webexpose"

const val RESOURCE_TYPE_EMAIL_TEMPLATES_MAIL = "mail"

const val RESOURCE_TYPE_EMAIL_PORTAL_TEMPLATES = "portalRequestTemplates"

const val RESOURCE_TYPE_EMAIL_ESTATE_ATTACHMENTS = "objattachments"

/**
 * Holds the same text as RESOURCE_TYPE_ADDRESS and RESOURCE_ID_ADDRESS.
 */
const val RESOURCE_TYPE_EMAIL_ADDRESS_ATTACHMENTS = "address"

const val RESOURCE_TYPE_EMAIL_SIGNATURE = "emailsignature"

const val RESOURCE_TYPE_EMAIL_ATTACHMENT_FOLDERS = "onlineattachmentfolders"

const val RESOURCE_TYPE_EMAIL_ATTACHMENTS = "onlinestoragefileattachments"


const val RESOURCE_TYPE_EMAIL_INFO = "emailInfo"

const val RESOURCE_TYPE_EMAIL_LINKS = "emailassignments"

const val RESOURCE_TYPE_RELATIONS = "relation"

const val MODULE_TYPE_AGENTS_LOG = "agentsLog"

const val RESOURCE_TYPE_IMPRINT = "impressum"

const val RESOURCE_TYPE_LOGIN_LINK = "loginlinkAppContext"

const val RESOURCE_TYPE_EMAIL_DEFAULT_ATTACHMENTS = "defaultAttachments"

const val RESOURCE_TYPE_MARKETPLACE_WEBHOOKS = "executeMarketplaceWebhooks"

const val RESOURCE_TYPE_USER_BASIC_SETTINGS = "basicsettings"

const val RESOURCE_TYPE_REST_EMAIL_FOLDERS = "mailGetFolderList"

const val RESOURCE_TYPE_REST_EMAIL_MESSAGES = "mailMessages"

const val RESOURCE_TYPE_REST_EMAIL_MESSAGE = "mailMessage"

const val RESOURCE_TYPE_REST_EMAIL_MESSAGE_MOVE = "mailMoveMessage"

const val RESOURCE_TYPE_REST_EMAIL_MESSAGE_MARK = "mailMarkMessage"

const val RESOURCE_TYPE_REST_EMAIL_IDS = "invalidEmailIds"

const val RESOURCE_TYPE_REST_EMAIL_ACCOUNTS = "mailAccounts"

const val RESOURCE_TYPE_REST_EMAIL_ATTACHMENTS = "mailAttachments"

/**
 * Cached connection that getConnection reuses while the configured backend URL stays the same; a
 * URL change replaces it on the next request.
 */
var CLIENT: BackendConnection? = null

/**
 * registerTypeAdapter matches the exact type only, not subclasses, so every new parameter class
 * and every new Results or NullableRecord pairing needs its own entry here.
 * Int::class.javaObjectType is java.lang.Integer, which is what Kotlin's Int becomes as a type
 * argument inside the TypeToken. When a separate deserializer and a separate serializer are
 * registered for one type (DateTime, LocalDate, LocalTime, Duration), they combine, because each
 * Gson tree adapter hands the direction it lacks to the next registered adapter.
 */
val GSON = GsonBuilder()
    .registerTypeAdapter(Duration::class.java, DurationDeserializer())
    .registerTypeAdapter(DateTime::class.java, DateTimeDeserializer())
    .registerTypeAdapter(DateTime::class.java, DateTimeSerializer())
    .registerTypeAdapter(LocalTime::class.java, LocalTimeDeserializer())
    .registerTypeAdapter(LocalDate::class.java, LocalDateDeserializer())
    .registerTypeAdapter(LocalDate::class.java, LocalDateSerializer())
    .registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
    .registerTypeAdapter(Duration::class.java, DurationSerializer())
    .registerTypeAdapter(CreateAgentsLogEntryParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(SearchPhoneNumberParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(SearchAddressByIdParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(CreateTaskParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(CreateTaskDataParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetUserParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(LoginParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(RefreshTokenParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(ListAppointmentsParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetFieldConfigurationParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetActionTypesParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(SearchEstateByIdsParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(AddressDetail::class.java, AddressDetailDeserializer())
    .registerTypeAdapter(LogoutParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(ReadTaskUrlParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(EmptyParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(CheckInParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(RegisterPushClientParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(CreateAppointmentNoteParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GenerateAppointmentDocumentParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(SendMessengerMessageParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(FileUploadParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetUsersParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(FileUploadConnectParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetRegistryKeyParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetMacroResolveParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(CreateAppointmentParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(EmailSignatureParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetEmailLinksParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(CreateEmailLinksParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetAttachmentParameters::class.java, ParametersSerializer())
    .registerTypeAdapter(GetEmailEstateAttachmentsParameters::class.java, ParametersSerializer())
    .registerTypeAdapter(SendPortalRequestAutoResponseParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(GetBasicSettingsParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(CreateAddressParameter::class.java, ParametersSerializer())
    .registerTypeAdapter(ReadImprintParameters::class.java, ParametersSerializer())
    .registerTypeAdapter(
        object : TypeToken<Results<Int, GetMessengerEntriesResponse>>() {}.type,
        ResponseResultsDeserializer<Int, GetMessengerEntriesResponse>(
            Int::class.javaObjectType,
            GetMessengerEntriesResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, SendErrorLogResponse>>() {}.type,
        ResponseResultsDeserializer<Int, SendErrorLogResponse>(
            Int::class.javaObjectType,
            SendErrorLogResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, ReadMessengerUserListResponse>>() {}.type,
        ResponseResultsDeserializer<Int, ReadMessengerUserListResponse>(
            Int::class.javaObjectType,
            ReadMessengerUserListResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, UserDetail>>() {}.type,
        ResponseResultsDeserializer<Int, UserDetail>(
            Int::class.javaObjectType,
            UserDetail::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, EstateConfigurationCategoryResponse>>() {}.type,
        ResponseResultsDeserializer<String, EstateConfigurationCategoryResponse>(
            String::class.java,
            EstateConfigurationCategoryResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, EstateConfigurationFieldResponse>>() {}.type,
        ResponseResultsDeserializer<Int, EstateConfigurationFieldResponse>(
            Int::class.javaObjectType,
            EstateConfigurationFieldResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, GroupUser>>() {}.type,
        ResponseResultsDeserializer<Int, GroupUser>(
            Int::class.javaObjectType,
            GroupUser::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, Appointment>>() {}.type,
        ResponseResultsDeserializer<Int, Appointment>(
            Int::class.javaObjectType,
            Appointment::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, Address>>() {}.type,
        ResponseResultsDeserializer<Int, Address>(Int::class.javaObjectType, Address::class.java)
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, AddressSearch>>() {}.type,
        ResponseResultsDeserializer<Int, AddressSearch>(
            Int::class.javaObjectType,
            AddressSearch::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, AddressDetail>>() {}.type,
        ResponseResultsDeserializer<Int, AddressDetail>(
            Int::class.javaObjectType,
            AddressDetail::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, Estate>>() {}.type,
        ResponseResultsDeserializer<Int, Estate>(Int::class.javaObjectType, Estate::class.java)
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, EstateSearch>>() {}.type,
        ResponseResultsDeserializer<Int, EstateSearch>(
            Int::class.javaObjectType,
            EstateSearch::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, Field>>() {}.type,
        ResponseResultsDeserializer<String, Field>(String::class.java, Field::class.java)
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, ActionType>>() {}.type,
        ResponseResultsDeserializer<String, ActionType>(
            String::class.java,
            ActionType::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, VoidList>>() {}.type,
        ResponseResultsDeserializer<String, VoidList>(String::class.java, VoidList::class.java)
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, LoginLinkResponse>>() {}.type,
        ResponseResultsDeserializer<String, LoginLinkResponse>(
            String::class.java,
            LoginLinkResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, Void>>() {}.type,
        ResponseResultsDeserializer<Int, Void>(Int::class.javaObjectType, Void::class.java)
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, VoidList>>() {}.type,
        ResponseResultsDeserializer<Int, VoidList>(Int::class.javaObjectType, VoidList::class.java)
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, WebURLResponse>>() {}.type,
        ResponseResultsDeserializer<String, WebURLResponse>(
            String::class.java,
            WebURLResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, FileUploadResponse>>() {}.type,
        ResponseResultsDeserializer<String, FileUploadResponse>(
            String::class.java,
            FileUploadResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, FileConnectResponse>>() {}.type,
        ResponseResultsDeserializer<Int, FileConnectResponse>(
            Int::class.javaObjectType,
            FileConnectResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, StringResponse>>() {}.type,
        ResponseResultsDeserializer<Int, StringResponse>(
            Int::class.javaObjectType,
            StringResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, AppointmentDocument>>() {}.type,
        ResponseResultsDeserializer<Int, AppointmentDocument>(
            Int::class.javaObjectType,
            AppointmentDocument::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, AppointmentResponse>>() {}.type,
        ResponseResultsDeserializer<Int, AppointmentResponse>(
            Int::class.javaObjectType,
            AppointmentResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, AppointmentDocumentDetail>>() {}.type,
        ResponseResultsDeserializer<Int, AppointmentDocumentDetail>(
            Int::class.javaObjectType,
            AppointmentDocumentDetail::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, RegistryKeyResponse>>() {}.type,
        ResponseResultsDeserializer<Int, RegistryKeyResponse>(
            Int::class.javaObjectType,
            RegistryKeyResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, ResolvedTextResponse>>() {}.type,
        ResponseResultsDeserializer<Int, ResolvedTextResponse>(
            Int::class.javaObjectType,
            ResolvedTextResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, AccessToken>>() {}.type,
        ResponseResultsDeserializer<Int, AccessToken>(
            Int::class.javaObjectType,
            AccessToken::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, RefreshToken>>() {}.type,
        ResponseResultsDeserializer<Int, RefreshToken>(
            Int::class.javaObjectType,
            RefreshToken::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, EmailSignature>>() {}.type,
        ResponseResultsDeserializer<Int, EmailSignature>(
            Int::class.javaObjectType,
            EmailSignature::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, EmailSignatureIds>>() {}.type,
        ResponseResultsDeserializer<Int, EmailSignatureIds>(
            Int::class.javaObjectType,
            EmailSignatureIds::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, EmailLinks>>() {}.type,
        ResponseResultsDeserializer<Int, EmailLinks>(
            Int::class.javaObjectType,
            EmailLinks::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, EmailRemoteAttachment>>() {}.type,
        ResponseResultsDeserializer<Int, EmailRemoteAttachment>(
            Int::class.javaObjectType,
            EmailRemoteAttachment::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, EmailMessageResponse>>() {}.type,
        ResponseResultsDeserializer<Int, EmailMessageResponse>(
            Int::class.javaObjectType,
            EmailMessageResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, UserAccessRights>>() {}.type,
        ResponseResultsDeserializer<Int, UserAccessRights>(
            Int::class.javaObjectType,
            UserAccessRights::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, FileConnectResponse>>() {}.type,
        ResponseResultsDeserializer<Int, FileConnectResponse>(
            Int::class.javaObjectType,
            FileConnectResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, ReadUserPhotoResponse>>() {}.type,
        ResponseResultsDeserializer<Int, ReadUserPhotoResponse>(
            Int::class.javaObjectType,
            ReadUserPhotoResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<String, ImprintResponse>>() {}.type,
        ResponseResultsDeserializer<String, ImprintResponse>(
            String::class.java,
            ImprintResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<NullableRecord<Int, EmailMessageResponse>>() {}.type,
        ResponseRecordDeserializer<Int, EmailMessageResponse>(
            Int::class.javaObjectType,
            EmailMessageResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<NullableRecord<Int, EstateAttachmentResponse>>() {}.type,
        ResponseRecordDeserializer<Int, EstateAttachmentResponse>(
            Int::class.javaObjectType,
            EstateAttachmentResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<Results<Int, BasicSettingsResponse>>() {}.type,
        ResponseResultsDeserializer<Int, BasicSettingsResponse>(
            Int::class.javaObjectType,
            BasicSettingsResponse::class.java
        )
    )
    .registerTypeAdapter(
        object : TypeToken<GenericRequestResponse>() {}.type,
        ResponseRequestDeserializer()
    )
    .registerTypeAdapter(
        object : TypeToken<MultiRequestResponse>() {}.type,
        MultiRequestDeserializer()
    )
    .registerTypeAdapter(AttachmentFolderResponse::class.java, AttachmentFoldersDeserializer())
    .registerTypeAdapter(
        GetCalendarResourcesResponse::class.java,
        CalendarResourcesDeserializer()
    )
    .registerTypeAdapter(Field::class.java, FieldDeserializer())
    .registerTypeAdapter(FieldContent::class.java, FieldContentDeserializer())
    .registerTypeAdapter(AppointmentResponse::class.java, CreateAppointmentDeserializer())
    .registerTypeAdapter(AppointmentDocumentDetail::class.java, AppointmentDocumentDetailDeserializer())
    .registerTypeAdapter(GenericData::class.java, DefaultDataRequestDeserializer())
    .registerTypeAdapter(EmailMessageResponse::class.java, EmailMessageResponseDeserializer())
    .registerTypeAdapter(
        EstateConfigurationCategoryResponse::class.java,
        EstateConfigurationCategoryResponseDeserializer()
    )
    .registerTypeAdapter(
        EstateConfigurationFieldResponse.FieldValueList::class.java,
        EstateConfigurationFieldResponseFieldValueListDeserializer()
    )
    .registerTypeAdapter(RelationIdsResponse::class.java, IDRelationDeserializer())
    .create()

/**
 * The reified T lets the TypeToken keep the full generic type, so fromJson<Results<Int,
 * Address>>(json) reaches the Results deserializer registered for that exact pairing instead of
 * the raw class.
 */
inline fun <reified T> fromJson(json: String): T {
    return GSON.fromJson(json, object : TypeToken<T>() {}.type)
}

/**
 * Java callers see this as gsonInstance(); in Kotlin it returns the same GSON object.
 */
@JvmName("gsonInstance")
fun getGSON(): Gson = GSON

/**
 * Read only by executeMultipleActionsRequest. Login, logout and direct postMultipleActions calls
 * are not held back by it, and a blocked request is dropped without any of its callbacks being
 * called.
 */
private var BLOCK_BACKEND_REQUESTS = false

/**
 * Plain flag with no locking; the next executeMultipleActionsRequest call sees the new value.
 */
fun blockAllBackendRequests() {
    BLOCK_BACKEND_REQUESTS = true
}

fun stopBlockingBackendRequests() {
    BLOCK_BACKEND_REQUESTS = false
}

/**
 * login sets this back to zero before each sign-in that the user starts.
 */
internal var AUTH_TRIES = 0
/**
 * True from the moment a loginAndRetry caller starts authenticate until finishLogin runs. It is
 * only read or written while PENDING_LOGIN is locked, so exactly one caller starts the login.
 */
private var ACTIVE_LOGIN_REQUEST = false

/**
 * Incremented on each postMultipleActions call, so the first request is logged as 1. The same id
 * goes to MultipleActionsCallback, which lets the log lines of a request be matched to its
 * response.
 */
private var LOG_REQUEST_ID: Long = 0

/**
 * Callbacks waiting for the login that is in flight; each pair is (onDone, onFailure).
 */
private val PENDING_LOGIN = mutableListOf<Pair<() -> Unit, ((OnOfficeError) -> Unit)?>>()

/**
 * Requests waiting for the token refresh that is in flight; each pair is (onDone, onFailure).
 */
private val PENDING_REFRESH = mutableListOf<Pair<() -> Unit, (OnOfficeError) -> Unit>>()

/**
 * The connection for the configured URL; a new one is built when the endpoint settings changed.
 */
private fun getConnection(context: Context): BackendConnection {
    // The URL is read on every call, so a changed endpoint setting takes effect on the next
    // request without any reset.
    val url = BackendConnection.getBackendUrl(context)
    // Example: if CLIENT was built for URL A and the setting now gives B, takeIf yields null, and
    // a new connection for B is built and stored in CLIENT.
    return CLIENT?.takeIf { it.url == url } ?: BackendConnection(url).also { CLIENT = it }
}

/**
 * Sends requests to the backend. Every request passes the signing step (a valid access token is
 * put on the request, refreshing it or logging in again with the stored credentials when needed)
 * before it is posted; MultipleActionsCallback hands the results to the calls.
 */
open class BackendCall(val context: Context) {

    /**
     * False for requests that are sent without a valid session (login, token refresh).
     */
    protected open val needsAuthentication: Boolean = true

    /**
     * The token passed here is only a starting value; signRequest overwrites request.token
     * whenever it finds a valid token. The unchecked cast is needed because the batch takes calls
     * typed <Any, Any>; erasure means it is never checked at runtime.
     */
    fun <V, T> executeSingleRequest(call: MultiBackendCall<V, T>, context: Context) {
        @Suppress("UNCHECKED_CAST")
        executeMultipleActionsRequest(
            MultiBackendRequest(currentToken(context), call.action),
            listOf(call as MultiBackendCall<Any, Any>)
        )
    }

    /**
     * Several calls can share one request, and the callbacks list gives their result handlers to
     * the signing callback and later to MultipleActionsCallback.
     */
    fun executeMultipleActionsRequest(request: MultiBackendRequest, callbacks: List<MultiBackendCall<Any, Any>>) {
        // A blocked request returns early, and callers waiting on a callback are never told.
        if (BLOCK_BACKEND_REQUESTS) {
            Logger.d(TAG, "backend requests are blocked, request not sent")
            return
        }
        // Signing may run asynchronously through a refresh or a login;
        // MultipleActionsSigningCallback receives the outcome together with the request and its
        // callbacks.
        signRequest(request, MultipleActionsSigningCallback(callbacks, this, request))
    }

    fun postMultipleActions(request: MultiBackendRequest, callbacks: List<MultiBackendCall<Any, Any>>) {
        // ++ on the shared counter gives each posted request the next id.
        val id = ++LOG_REQUEST_ID
        // Example: a batch with one read of "estate" and one authenticate logs "request (3): read
        // estate, authenticate " (the trailing space comes from the missing resource type).
        Logger.d(TAG, "request ($id): ${callbacks.flatMap { it.action }.joinToString { it.logName() }}")
        // Looked up on each post so the request goes to the endpoint configured at this moment.
        val connection = getConnection(context)
        // Posted as it stands, with no signing step; callers that need a token go through
        // executeMultipleActionsRequest. enqueue returns at once and the response arrives on
        // Retrofit's callback.
        connection.endpoint
            .multiActionRequest(connection.url, request)
            .enqueue(MultipleActionsCallback(callbacks, id, this, request))
    }

    /**
     * Signs in with the given credentials. On success the token and the user id are stored before
     * the callback gets the record.
     */
    fun login(customer: String, user: String, password: String, callback: BackendCallback<Int, AccessToken>) {
        // Reset before authenticating so a user-started login does not inherit a count from
        // earlier attempts.
        AUTH_TRIES = 0
        authenticate(customer, user, password, callback)
    }

    /**
     * Signs in again with the stored credentials and then runs onDone. Concurrent callers share one
     * login. Without stored credentials, or when the login fails, onFailure gets the error; callers
     * that pass none get onDone, so their retried request fails on its own. A caller with onFailure
     * and no stored credentials ends the session through logout, as a 106 does.
     */
    fun loginAndRetry(onDone: () -> Unit) = loginAndRetry(onDone, null)

    /**
     * The Elvis operator decides the fallback: when onFailure is set, invoke returns Unit, which
     * is not null, so onDone is skipped; only a null onFailure lets onDone run.
     */
    fun loginAndRetry(onDone: () -> Unit, onFailure: ((OnOfficeError) -> Unit)?) {
        // A null login means no credentials are stored on this device.
        val login = DefaultSharedPref.getLogin(context)
        if (login == null) {
            if (onFailure != null) logout()
            onFailure?.invoke(OnOfficeNotAuthError()) ?: onDone()
            return
        }
        // The first caller sets the flag and starts the login; later callers only queue their pair
        // and return, which also releases the lock.
        synchronized(PENDING_LOGIN) {
            PENDING_LOGIN.add(onDone to onFailure)
            if (ACTIVE_LOGIN_REQUEST) return
            ACTIVE_LOGIN_REQUEST = true
        }
        Logger.d(TAG, "token: login with stored credentials")
        // authenticate stores the new token and user id before this callback runs, so the waiters
        // can sign their requests with it.
        authenticate(login.customer, login.username, login.password, object : BackendCallback<Int, AccessToken> {
            override fun onResponse(records: List<Record<Int, AccessToken>>?) {
                // Every waiter gets onDone; the ones that came from signRequest run it again and
                // now find a valid token.
                finishLogin(null)
            }

            override fun onFailure(error: OnOfficeError) {
                // The safe cast yields null for errors that are not service errors, such as
                // network failures. Only an incorrect user name or password clears the stored
                // credentials, so later retries do not send them again; any other error keeps
                // them.
                if ((error as? OnOfficeServiceError)?.status?.errorcode == BACKEND_USERNAME_OR_PASSWORD_INCORRECT) {
                    DefaultSharedPref.setLogin(context, null)
                }
                // Waiters with onFailure get the error, and waiters without one get onDone.
                finishLogin(error)
            }
        })
    }

    /**
     * Ends the session on this device: the token is cleared, the app is told, and the backend is
     * asked to unregister the device from push and drop the token.
     */
    fun logout() {
        // The token is read before clearAccessToken clears it, because the deauthenticate request
        // below still has to carry it.
        val session = TokenManager.getAccessToken(context)
        val token = session?.accesstoken
        Logger.d(TAG, "token: logout")
        TokenManager.clearAccessToken(context, true)
        // Call-agent applications are not sent the token-invalid broadcast.
        if (!context.getBaseApplication().isCallAgent) {
            context.sendBroadcast(getExplicitIntent(context, Constants.INTENT_EXTRA_TOKEN_INVALID))
        }
        // With no token there is nothing to end on the backend, so only the local clearing above
        // happens.
        if (!token.isNullOrEmpty()) {
            // The refresh token from the cleared session goes into the logout parameters, so the
            // backend can drop it too.
            val action = MultiAction(ACTION_DO, resourceType = RESOURCE_TYPE_DEAUTHENTICATE, parameters = LogoutParameter(session?.refreshtoken))
            val connection = getConnection(context)
            // Sent directly on the endpoint, so it skips the blocking flag and signRequest, and
            // its actions get no timestamp or HMAC. listOfNotNull leaves out the push unregister
            // action when PushManager returns null for it.
            connection.endpoint
                .multiActionRequest(connection.url, MultiBackendRequest(token, listOfNotNull(PushManager.unregisterAction(context), action)))
                .enqueue(object : Callback<Any> {
                    // The response is ignored; the local session is already gone whatever the
                    // backend answers.
                    override fun onResponse(call: Call<Any>, response: Response<Any>) {}

                    override fun onFailure(call: Call<Any>, t: Throwable) {
                        Logger.d(TAG, "deauthenticate failed: ${t.message}")
                    }
                })
        }
    }

    /**
     * The list is copied and cleared, and the flag reset, under the lock; the callbacks then run
     * outside it. A callback that calls loginAndRetry again therefore starts a fresh login instead
     * of joining the one that just ended.
     */
    private fun finishLogin(error: OnOfficeError?) {
        val pending = synchronized(PENDING_LOGIN) {
            ACTIVE_LOGIN_REQUEST = false
            PENDING_LOGIN.toList().also { PENDING_LOGIN.clear() }
        }
        for ((onDone, onFailure) in pending) {
            // Three cases: an error with an onFailure goes to onFailure; an error without one
            // still runs onDone, so that request is retried and fails on its own; no error runs
            // onDone.
            if (error != null && onFailure != null) onFailure(error) else onDone()
        }
    }

    /**
     * Shared by login and loginAndRetry. The request is posted with an empty token straight
     * through postMultipleActions, because signRequest would need the session this call is about
     * to create.
     */
    private fun authenticate(customer: String, user: String, password: String, callback: BackendCallback<Int, AccessToken>) {
        val action = MultiAction(ACTION_AUTH, parameters = LoginParameter(customer, user, password))
        val call = MultiBackendCall(Int::class.javaObjectType, AccessToken::class.java, listOf(action), object : BackendCallback<Int, AccessToken> {
            override fun onResponse(records: List<Record<Int, AccessToken>>?) {
                // Only the first record is read. A missing record or an empty access token is
                // reported as an empty response even though the backend call itself succeeded.
                val record = records?.firstOrNull()
                if (record == null || record.elements.accesstoken.isNullOrEmpty()) {
                    callback.onFailure(OnOfficeEmptyResponseError())
                    return
                }
                // The token is stored together with customer and user, then the record id becomes
                // the stored user id; both happen before the caller's callback, so it already sees
                // the new session.
                TokenManager.setAccessToken(record.elements, customer, user, context, true)
                SharedPref.setUserId(context, record.id)
                callback.onResponse(records)
            }

            override fun onFailure(error: OnOfficeError) {
                callback.onFailure(error)
            }
        })
        // The cast is unchecked for the same reason as in executeSingleRequest.
        @Suppress("UNCHECKED_CAST")
        postMultipleActions(MultiBackendRequest("", listOf(action)), listOf(call as MultiBackendCall<Any, Any>))
    }

    /**
     * Empty string when no session is stored; signRequest then fails the request as not
     * authenticated, unless authentication is not needed.
     */
    private fun currentToken(context: Context): String = TokenManager.getAccessToken(context)?.accesstoken ?: ""

    /**
     * Puts a valid access token on the request. An expired token is refreshed first; when the
     * refresh token has expired too, the stored credentials are used to log in again.
     */
    private fun signRequest(request: MultiBackendRequest, callback: SigningCallback) {
        // Requests without authentication are sent unchanged, with no timestamp or HMAC on their
        // actions.
        if (!needsAuthentication) {
            callback.requestSigned()
            return
        }
        val token = TokenManager.getAccessToken(context)
        when {
            // With no stored token the request fails at once; a fresh login is only tried when a
            // token exists but both it and its refresh token have expired.
            token == null || token.accesstoken.isNullOrEmpty() ->
                callback.requestSigningFailed(OnOfficeNotAuthError())
            token.isValid() -> {
                // The token has to be on the request before signActions runs, because the HMAC
                // message includes request.token.
                request.token = token.accesstoken ?: ""
                signActions(request, token)
                callback.requestSigned()
            }
            // After a successful refresh signRequest runs again and reads the stored token anew;
            // if that token is valid, the second branch signs the request.
            token.isRefreshValid() ->
                refreshToken(token, { signRequest(request, callback) }, { callback.requestSigningFailed(it) })
            else ->
                loginAndRetry({ signRequest(request, callback) }, { callback.requestSigningFailed(it) })
        }
    }

    /**
     * Stamps each action with the current time and, when the session has a secret, an
     * HMAC-SHA256 (Base64) of timestamp, token, resource type and action id keyed with it.
     */
    private fun signActions(request: MultiBackendRequest, token: AccessToken) {
        // Seconds since the epoch; all actions in one request share this timestamp.
        val timestamp = System.currentTimeMillis() / 1000
        val secret = token.secret
        for (action in request.request.actions) {
            action.timestamp = timestamp
            if (!secret.isNullOrEmpty()) {
                // A new Mac is created and keyed for each action, so no Mac state is shared
                // between actions or threads.
                val mac = Mac.getInstance("HmacSHA256")
                mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), "HmacSHA256"))
                // Example: timestamp 1000, token "abc", resource type "estate" and ACTION_READ
                // give "1000abcestateurn:onoffice-de-ns:smart:2.5:smartml:action:read". A null
                // resource type adds nothing.
                val message = "$timestamp${request.token}${action.resourceType ?: ""}${action.actionId}"
                // NO_WRAP keeps the Base64 text on one line with no trailing newline.
                action.hmac = Base64.encodeToString(mac.doFinal(message.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
            }
        }
    }

    /**
     * Concurrent callers share one refresh. The flag lives in OnOfficeController but is checked
     * and set here only while PENDING_REFRESH is locked, so exactly one caller starts
     * RefreshAccessToken.
     */
    private fun refreshToken(token: AccessToken, onDone: () -> Unit, onFailure: (OnOfficeError) -> Unit) {
        synchronized(PENDING_REFRESH) {
            PENDING_REFRESH.add(onDone to onFailure)
            if (OnOfficeController.currentlyRefreshingToken) return
            OnOfficeController.currentlyRefreshingToken = true
        }
        Logger.d(TAG, "token: refresh")
        // RefreshCallback implements both BackendCallback and RefreshTokenCallback, so it gets the
        // normal result, the failure and the case where the token was replaced another way.
        RefreshAccessToken(token, context).execute(RefreshCallback())
    }

    /**
     * As in finishLogin, the flag is reset and the list taken under the lock, and the callbacks
     * run outside it so they can start a new refresh.
     */
    private fun finishRefresh(error: OnOfficeError?) {
        val pending = synchronized(PENDING_REFRESH) {
            OnOfficeController.currentlyRefreshingToken = false
            PENDING_REFRESH.toList().also { PENDING_REFRESH.clear() }
        }
        for ((onDone, onFailure) in pending) {
            // Unlike the login list, every refresh waiter has an onFailure, so any error reaches
            // all of them.
            if (error != null) onFailure(error) else onDone()
        }
    }

    /**
     * Stores the refreshed token. When the refresh code was invalid and a login took its place,
     * onTokenUpdated is called instead.
     */
    private inner class RefreshCallback : BackendCallback<Int, RefreshToken>, RefreshTokenCallback {
        override fun onResponse(records: List<Record<Int, RefreshToken>>?) {
            // Only the first record is read.
            val refreshed = records?.firstOrNull()?.elements
            val token = TokenManager.getAccessToken(context, true)
            // Both a reply without an access token and a missing stored session end the refresh as
            // an empty response for every waiter.
            if (refreshed?.accesstoken.isNullOrEmpty() || token == null) {
                finishRefresh(OnOfficeEmptyResponseError())
                return
            }
            // Only the access token comes from the reply. The refresh token is taken from the
            // reply when it has one and otherwise kept from the stored session; client id, secret,
            // flags and expiration date are copied from the stored token.
            val renewed = AccessToken(
                accesstoken = refreshed!!.accesstoken,
                refreshtoken = refreshed.refreshtoken ?: token.refreshtoken,
                clientId = token.clientId,
                secret = token.secret,
                fullAccess = token.fullAccess,
                isFreeTrial = token.isFreeTrial,
                expirationDate = token.expirationDate
            )
            // finishRefresh runs only after the new token is stored, so waiters that re-run
            // signRequest read it.
            TokenManager.setAccessToken(renewed, null, null, context, true)
            finishRefresh(null)
        }

        /**
         * The waiters re-run signRequest, which reads whatever token is now stored.
         */
        override fun onTokenUpdated() {
            finishRefresh(null)
        }

        /**
         * The error reaches every waiter, and each of them fails its request's signing.
         */
        override fun onFailure(error: OnOfficeError) {
            finishRefresh(error)
        }
    }
}

/**
 * Example: ACTION_READ with resource type "address" gives "read address"; with a null resource
 * type the result ends in a space.
 */
private fun MultiAction.logName(): String = "${actionId.substringAfterLast(':')} ${resourceType ?: ""}"
