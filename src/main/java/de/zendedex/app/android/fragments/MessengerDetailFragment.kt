/*
 * Shows one messenger conversation from the local database and keeps it current from the backend.
 * setup attaches two DAO observers, one for the chat partner and one for the messages, so every
 * database change redraws the header and the list. load fetches the messages, plus the
 * participants for rooms, and writes them through synchronizeMessages, which then triggers those
 * observers. send inserts a local placeholder message, posts the text, and afterwards either
 * deletes the placeholder and reloads, or rewrites it as failed. chatId and isRoom come from the
 * arguments set by newInstance; ownId comes from shared preferences opened in setup.
 */
package de.zendedex.app.android.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import de.zendedex.app.android.adapters.MessageItem
import de.zendedex.app.android.database.OnOfficeDatabase
import de.zendedex.app.android.databinding.FragmentMessengerDetailBinding
import de.zendedex.app.android.repository.SimpleRequest
import de.zendedex.app.android.repository.ValuesParameter
import de.zendedex.app.android.tools.MessengerLinkMovementMethod
import de.zendedex.app.android.tools.handleBackendError
import de.zendedex.app.android.tools.loadProfilePicture
import de.zendedex.app.base.Constants
import de.zendedex.app.base.adapters.GenericAdapter
import de.zendedex.app.base.backend.ACTION_DO
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.GetMessengerEntriesUserToUser
import de.zendedex.app.base.backend.GetMessengerRoomListMessages
import de.zendedex.app.base.backend.GetMessengerRoomParticipants
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.RESOURCE_TYPE_MESSENGER_MARK_MESSAGES_READ
import de.zendedex.app.base.backend.RESOURCE_TYPE_MESSENGER_MARK_ROOM_MESSAGES_READ
import de.zendedex.app.base.backend.RESOURCE_TYPE_MESSENGER_SEND_MESSAGE
import de.zendedex.app.base.backend.RESOURCE_TYPE_MESSENGER_SEND_MESSAGE_ROOM
import de.zendedex.app.base.backend.models.GetMessengerEntriesResponse
import de.zendedex.app.base.backend.models.GetMessengerRoomListMessagesResponse
import de.zendedex.app.base.backend.models.GetMessengerRoomParticipantsResponse
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.StringResponse
import de.zendedex.app.base.backend.models.parameters.SendMessengerMessageParameter
import de.zendedex.app.base.backend.models.parameters.SendRoomMessageParameter
import de.zendedex.app.base.database.model.messenger.MessageType
import de.zendedex.app.base.database.model.messenger.MessengerMessage
import de.zendedex.app.base.database.model.messenger.MessengerRoomMember
import de.zendedex.app.base.repository.OnOfficeRepository
import de.zendedex.app.base.repository.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * The chat with one messenger user or room: the messages, kept in the database, and sending new
 * ones.
 */
class MessengerDetailFragment : BaseFragment<FragmentMessengerDetailBinding>(FragmentMessengerDetailBinding::inflate) {

    override var hasDrawer: Boolean = false

    private val adapter = MessagesAdapter()
    /**
     * The DAO is lazy because requireContext needs an attached fragment; it is first used in
     * setup.
     */
    private val dao by lazy { OnOfficeDatabase.getInstance(requireContext()).messengerDao() }
    /**
     * Reads as empty when the argument is missing. For user chats the id must parse as an Int (see
     * load).
     */
    private val chatId: String get() = requireArguments().getString(ARG_ID).orEmpty()
    private val isRoom: Boolean get() = requireArguments().getBoolean(ARG_IS_ROOM)

    private lateinit var prefs: SharedPreferences

    /**
     * ownId depends on prefs, which is assigned only in setup; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private val ownId: String
        get() = prefs.getString(Constants.SHARED_PREF_OWN_MESSENGER_USER_ID, null).orEmpty()

    override fun setup(view: View, savedInstanceState: Bundle?) {
        prefs = requireContext().applicationContext.getSharedPreferences(Constants.SHARED_PREF, Context.MODE_PRIVATE)
        // stackFromEnd anchors the list content at the bottom edge.
        binding.list.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        binding.list.adapter = adapter
        loadProfilePicture(requireContext(), chatId, binding.ivProfile, isRoom)

        dao.getUser(chatId).observe(viewLifecycleOwner) { user ->
            binding.tvName.text = user?.name
            binding.tvSubtitle.text = user?.lastInteraction?.let { DISPLAY_FORMAT.print(it) }
        }
        dao.getMessages(chatId).observe(viewLifecycleOwner) { messages ->
            binding.tvNoMessages.isVisible = messages.isEmpty()
            // The second MessageItem argument is true for the last message in a run from one
            // sender. For messages [A, A, B] it gives false, true, true, because the last item is
            // compared with null.
            adapter.setData(messages.mapIndexed { index, message ->
                MessageItem(message, messages.getOrNull(index + 1)?.senderId != message.senderId)
            })
            // Jumps to the newest message after every database update.
            binding.list.scrollToPosition(messages.size - 1)
        }

        // coerceAtLeast(0) keeps the position from going below 0 when the list is empty.
        binding.btnScrollToBottom.setOnClickListener { binding.list.scrollToPosition((adapter.itemCount - 1).coerceAtLeast(0)) }
        binding.btnSend.setOnClickListener { send() }
        binding.swipeRefresh.setOnRefreshListener { load() }
        // load and markRead run every time the view is created, not only the first time.
        load()
        markRead()
    }

    /**
     * Tells the backend that the messages of this chat are read now that it is open.
     */
    private fun markRead() {
        // Both callbacks are empty, so the result is neither shown nor retried.
        SimpleRequest(
            requireContext(), Int::class.javaObjectType, StringResponse::class.java, ACTION_DO,
            if (isRoom) RESOURCE_TYPE_MESSENGER_MARK_ROOM_MESSAGES_READ else RESOURCE_TYPE_MESSENGER_MARK_MESSAGES_READ,
            ValuesParameter(), chatId
        ).execute(object : BackendCallback<Int, StringResponse> {
            override fun onResponse(records: List<Record<Int, StringResponse>>?) {}

            override fun onFailure(error: OnOfficeError) {}
        })
    }

    private fun load() {
        // The id is captured once so the callbacks below never have to call requireArguments.
        val id = chatId
        // The fullscreen spinner appears only when the list is empty; otherwise only the
        // swipe-refresh indicator shows progress.
        binding.layoutLoadingFullscreen.progress.isVisible = adapter.itemCount == 0
        // Shared completion for both chat kinds. UI changes hop to the main thread and are skipped
        // if the view is gone. Received messages are written on the IO dispatcher whether or not
        // the view still exists, and the observers from setup then redraw.
        val done: (List<MessengerMessage>?, OnOfficeError?) -> Unit = { messages, error ->
            activity?.runOnUiThread {
                if (view == null) return@runOnUiThread
                binding.layoutLoadingFullscreen.progress.isVisible = false
                binding.swipeRefresh.isRefreshing = false
                if (error != null) {
                    // Wraps the backend error in a repository status; the retry lambda calls load
                    // again.
                    handleBackendError(Repository.Status.createError(OnOfficeRepository.OnOfficeRepositoryError(error))) { load() }
                }
            }
            messages?.let { CoroutineScope(Dispatchers.IO).launch { dao.synchronizeMessages(id, it) } }
        }
        if (isRoom) {
            GetMessengerRoomParticipants(requireContext(), id).execute(object : BackendCallback<Int, GetMessengerRoomParticipantsResponse> {
                override fun onResponse(records: List<Record<Int, GetMessengerRoomParticipantsResponse>>?) {
                    val now = DateTime.now()
                    // Records without a userUId are dropped, and every member gets the same
                    // current time.
                    val members = records.orEmpty().mapNotNull { r -> r.elements.userUId?.let { MessengerRoomMember(it, r.elements.name.orEmpty(), now) } }
                    CoroutineScope(Dispatchers.IO).launch { members.forEach { dao.addRoomMember(it) } }
                }

                // A failed participant request is ignored; the message request runs on its own.
                override fun onFailure(error: OnOfficeError) {}
            })
            GetMessengerRoomListMessages(requireContext(), id).execute(object : BackendCallback<Int, GetMessengerRoomListMessagesResponse> {
                override fun onResponse(records: List<Record<Int, GetMessengerRoomListMessagesResponse>>?) {
                    // For rooms the chat id is passed as the receiver, so every room message is
                    // addressed to the room itself.
                    done(records.orEmpty().map { toMessage(id, it.id.toString(), it.elements.senderUId, id, it.elements.message, it.elements.timestamp, it.elements.read) }, null)
                }

                override fun onFailure(error: OnOfficeError) = done(null, error)
            })
        } else {
            // A chat id that is not numeric falls back to 0.
            GetMessengerEntriesUserToUser(requireContext(), id.toIntOrNull() ?: 0).execute(object : BackendCallback<Int, GetMessengerEntriesResponse> {
                override fun onResponse(records: List<Record<Int, GetMessengerEntriesResponse>>?) {
                    done(records.orEmpty().map {
                        toMessage(id, it.id.toString(), it.elements.senderUId, it.elements.receiverUId, it.elements.messageText, it.elements.timestamp, it.elements.read)
                    }, null)
                }

                override fun onFailure(error: OnOfficeError) = done(null, error)
            })
        }
    }

    private fun toMessage(
        chat: String, messageId: String, sender: String?, receiver: String?, text: String?, timestamp: String?, read: Boolean?
    ): MessengerMessage {
        // A missing timestamp, or one that does not match yyyy-MM-dd HH:mm:ss, becomes the time of
        // conversion.
        val time = timestamp?.let { runCatching { SERVER_FORMAT.parseDateTime(it) }.getOrNull() } ?: DateTime.now()
        val senderId = sender.orEmpty()
        // type is SENT only when the sender equals ownId. With no stored id, ownId is empty, so
        // only messages with an empty sender count as sent. read becomes "true", "false" or null.
        return MessengerMessage(
            userId = chat,
            messageId = messageId,
            senderId = senderId,
            receiverId = receiver.orEmpty(),
            text = text.orEmpty(),
            type = if (senderId == ownId) MessageType.SENT else MessageType.RECEIVED,
            sending = false,
            local = false,
            error = false,
            timestamp = time,
            timestampMillis = time.millis,
            synctime = DateTime.now(),
            readStatus = read?.toString()
        )
    }

    private fun send() {
        // The text is trimmed, and input that is only whitespace is not sent.
        val text = binding.etMessage.text.toString().trim()
        if (text.isEmpty()) return
        binding.etMessage.setText("")
        val id = chatId
        val now = DateTime.now()
        // The placeholder id "local-<millis>" is built from the current time, so it can be found
        // again for deletion or rewriting.
        val local = MessengerMessage(id, "local-${now.millis}", ownId, id, text, MessageType.SENT, true, true, false, now, now.millis, now, null)
        // The placeholder is inserted before the request, so the messages observer shows it right
        // away.
        CoroutineScope(Dispatchers.IO).launch { dao.addMessage(local) }
        SimpleRequest(
            requireContext(), Int::class.javaObjectType, StringResponse::class.java, ACTION_DO,
            if (isRoom) RESOURCE_TYPE_MESSENGER_SEND_MESSAGE_ROOM else RESOURCE_TYPE_MESSENGER_SEND_MESSAGE,
            if (isRoom) SendRoomMessageParameter(text) else SendMessengerMessageParameter(text),
            id
        ).execute(object : BackendCallback<Int, StringResponse> {
            override fun onResponse(records: List<Record<Int, StringResponse>>?) {
                // On success the placeholder is deleted and the chat is reloaded from the backend,
                // if the view still exists.
                CoroutineScope(Dispatchers.IO).launch { dao.deleteMessage(local.messageId) }
                activity?.runOnUiThread { if (view != null) load() }
            }

            override fun onFailure(error: OnOfficeError) {
                // On failure the placeholder is kept and rewritten with the same messageId, with
                // sending false and error true.
                CoroutineScope(Dispatchers.IO).launch { dao.addMessage(local.copy(sending = false, error = true)) }
            }
        })
    }

    /**
     * Sent messages on the right, received ones on the left with the sender's name.
     */
    private class MessagesAdapter : GenericAdapter() {
        override fun createVH(parent: ViewGroup, viewType: Int): ViewHolder {
            // 8 dp converted to pixels. Horizontal padding is twice that, and the vertical margins
            // are half of it.
            val padding = (8 * parent.resources.displayMetrics.density).toInt()
            val text = TextView(parent.context).apply {
                setPadding(padding * 2, padding, padding * 2, padding)
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // The bubble's side depends only on viewType: 701 puts it at the end, anything
                    // else at the start.
                    gravity = if (viewType == 701) Gravity.END else Gravity.START
                    setMargins(padding, padding / 2, padding, padding / 2)
                }
            }
            // The full-width frame lets the wrap-content bubble be pushed to either side by its
            // gravity.
            val frame = FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(text)
            }
            return ViewHolder(frame)
        }

        override fun bindVH(holder: ViewHolder, data: ListItem) {
            // Items of any other type are left unbound.
            val item = data as? MessageItem ?: return
            val text = (holder.itemView as FrameLayout).getChildAt(0) as TextView
            val message = item.msg
            // The sender's name is put on its own first line only for received messages that end a
            // run from one sender; externalUserName is preferred over senderName.
            val sender = if (message.type == MessageType.RECEIVED && item.showArrow) (message.externalUserName ?: message.senderName) else null
            text.text = listOfNotNull(sender, message.text).joinToString("\n")
            // Link handling is set again on every bind because holders are reused for other
            // messages.
            MessengerLinkMovementMethod.setupTextView(text)
            text.movementMethod = MessengerLinkMovementMethod.getInstance(text.context, null, null)
            // Messages still flagged as sending are drawn at half opacity.
            text.alpha = if (message.sending) 0.5f else 1f
        }
    }

    companion object {
        private const val ARG_ID = "arg.chat.id"
        private const val ARG_IS_ROOM = "arg.chat.is.room"
        /**
         * The pattern has no zone, so Joda parses server times in the device's default time zone.
         */
        private val SERVER_FORMAT = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        /**
         * The locale's short date-time style, used for the last-interaction subtitle.
         */
        private val DISPLAY_FORMAT = DateTimeFormat.shortDateTime()

        fun newInstance(id: String, isRoom: Boolean) = MessengerDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_ID, id)
                putBoolean(ARG_IS_ROOM, isRoom)
            }
        }
    }
}
