/*
 * Shows one signature as a page of the chooser. newInstance packs the HTML text, title and
 * optional id into the arguments bundle, and onCreateView renders that text, falling back to the
 * "none" string when no text was stored. The sigId and title getters read the same bundle, so a
 * caller can ask a page which signature it stands for without touching its view. newEmptySignature
 * gives an empty bundle, for which text, title and id are all null.
 */
package de.zendedex.app.android.fragments.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import de.zendedex.app.android.R
import de.zendedex.app.android.databinding.FragmentEmailSignatureBinding

/**
 * One page of the signature chooser: a signature's text, or none.
 */
class EmailSignatureFragment : Fragment() {

    private var _binding: FragmentEmailSignatureBinding? = null

    /**
     * containsKey is checked first because getInt returns 0 for a missing key, so a page without
     * an id yields null rather than 0.
     */
    val sigId: Int? get() = arguments?.takeIf { it.containsKey(ARG_ID) }?.getInt(ARG_ID)

    val title: String? get() = arguments?.getString(ARG_TITLE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEmailSignatureBinding.inflate(inflater, container, false)
        _binding = binding
        val signature = arguments?.getString(ARG_SIGNATURE)
        // A null signature means no text was given, as for newEmptySignature; compact mode
        // separates HTML blocks with single line breaks.
        binding.tvSignature.text = if (signature == null) {
            getString(R.string.none)
        } else {
            HtmlCompat.fromHtml(signature, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SIGNATURE = "extra.signature"
        private const val ARG_TITLE = "extra.title"
        private const val ARG_ID = "extra.id"

        fun newInstance(signature: String?, title: String?, id: Int?): EmailSignatureFragment =
            EmailSignatureFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SIGNATURE, signature)
                    putString(ARG_TITLE, title)
                    // The id is put only when present, which is what lets sigId tell a missing id
                    // from 0.
                    id?.let { putInt(ARG_ID, it) }
                }
            }

        /**
         * The page for sending without a signature.
         */
        fun newEmptySignature(): EmailSignatureFragment = EmailSignatureFragment().apply { arguments = Bundle() }
    }
}
