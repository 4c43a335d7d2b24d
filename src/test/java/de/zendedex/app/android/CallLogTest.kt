/*
 * Runs three base-library calls chained through callbacks: a phone-number search, and then for the
 * first address found, an incoming-call log entry and an added mobile number. The results are
 * checked in the backend's store.
 */
package de.zendedex.app.android

import de.zendedex.app.base.backend.AddPhoneNumberToAddress
import de.zendedex.app.base.backend.BackendCallback
import de.zendedex.app.base.backend.CreateAgentsLogEntry
import de.zendedex.app.base.backend.OnOfficeError
import de.zendedex.app.base.backend.SearchPhoneNumber
import de.zendedex.app.base.backend.models.AddPhoneNumberResponse
import de.zendedex.app.base.backend.models.AddressDetail
import de.zendedex.app.base.backend.models.Record
import de.zendedex.app.base.backend.models.VoidList
import de.zendedex.app.base.backend.models.parameters.Type
import de.zendedex.app.base.model.IncomingCallLogEntry
import org.junit.Assert.assertEquals
import org.junit.Test

/** The README's example of the base library's call-log calls, against the stand-in. */
class CallLogTest : AppTest() {

    /**
     * Adapts a lambda to BackendCallback; a failure passes null, so a failed search leaves found
     * null and starts neither of the follow-up calls.
     */
    private fun <T : Any> then(done: (List<Record<Int, T>>?) -> Unit) = object : BackendCallback<Int, T> {
        override fun onResponse(records: List<Record<Int, T>>?) = done(records)
        override fun onFailure(error: OnOfficeError) = done(null)
    }

    @Test
    fun callerFoundByNumberGetsTheCallLoggedAndTheNewNumber() {
        signedIn()
        val context = app
        var found: List<Int>? = null
        SearchPhoneNumber(context, "030 1234567").execute(then<AddressDetail> { records ->
            found = records?.map { it.id }
            // With no address found, the callback returns before logging anything.
            val address = records?.firstOrNull()?.id ?: return@then
            val call = IncomingCallLogEntry(address, note = "Rückruf erbeten", user = null, duration = 95, actionType = null)
            CreateAgentsLogEntry(call, context).execute(then<VoidList> { })
            AddPhoneNumberToAddress(address, Type.MOBILE, "0171 7654321", context).execute(then<AddPhoneNumberResponse> { })
        })

        // The address elements are fetched once; the wait relies on the added number appearing in
        // this same object.
        val address = backend.store().records("address").first { it.get("id").asInt == 301 }.getAsJsonObject("elements")
        waitFor("the call logged and the number added") {
            // The new number appears under a key starting with mobile__.
            backend.store().records("agentslog").isNotEmpty() && address.entrySet().any { it.key.startsWith("mobile__") && it.value.asString == "0171 7654321" }
        }
        assertEquals(listOf(301), found)
        val entry = backend.store().records("agentslog").single().getAsJsonObject("elements")
        // Array values are compared as JSON text and the others as strings, so the duration is
        // expected as "95" and the address list as [301].
        assertEquals(listOf("Telefonat", "Rückruf erbeten", "95", "[301]"), listOf("actionkind", "note", "duration", "addressids").map { entry.get(it).let { v -> if (v.isJsonArray) v.toString() else v.asString } })
    }
}
