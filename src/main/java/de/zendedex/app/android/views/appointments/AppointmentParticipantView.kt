/*
 * Shows one appointment participant as a row. setParticipant fills in the name, the optional sub
 * line and the picture. setOnParticipantClicked shows the arrow and reports the stored name and
 * user id when the row is tapped.
 */
package de.zendedex.app.android.views.appointments

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.ItemEventParticipantEntryBinding
import de.zendedex.app.android.tools.loadProfilePicture
import java.util.regex.Pattern

/**
 * Matches only when the whole name has the form "last, first (id)". The first two groups may
 * contain spaces but the id may not, and greedy matching puts everything before the last ", " into
 * group 1.
 */
private val userPattern: Pattern = Pattern.compile("([\\S ]*), ([\\S ]*) \\(([\\S]*)\\)")

/**
 * A participant (user or group) of an appointment with picture and name. A name like
 * "Doe, Jane (jdoe)" is shown as "Jane Doe" with "jdoe" below.
 */
class AppointmentParticipantView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = ItemEventParticipantEntryBinding.inflate(LayoutInflater.from(context), this, true)
    private var name: String = ""
    private var userId: String? = null

    init {
        binding.ivArrow.visibility = View.GONE
    }

    fun setParticipant(name: String, isGroup: Boolean, userId: String?) {
        this.name = name
        this.userId = userId
        val matcher = userPattern.matcher(name)
        if (matcher.matches()) {
            binding.tvName.text = "${matcher.group(2)} ${matcher.group(1)}"
            binding.tvSubText.text = matcher.group(3)
        } else {
            binding.tvName.text = name
            binding.tvSubText.text = if (isGroup) context.getString(R.string.group) else null
        }
        // A non-group name that fails the pattern, or an empty id such as "()", leaves the sub
        // line empty, so it is hidden.
        binding.tvSubText.visibility = if (binding.tvSubText.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        loadProfilePicture(context, userId, binding.ivProfile, isGroup)
    }

    /**
     * The callback receives the participant's name and user id.
     */
    fun setOnParticipantClicked(listener: (String, String?) -> Unit) {
        binding.ivArrow.visibility = View.VISIBLE
        // The listener reads the fields at click time, so it reports the latest setParticipant
        // values even if that call comes later.
        setOnClickListener { listener(name, userId) }
    }
}
