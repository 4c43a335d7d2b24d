package timezone

import net.fortuna.ical4j.model.component.VTimeZone
import net.fortuna.ical4j.util.TimeZoneCache
import java.util.concurrent.ConcurrentHashMap

/**
 * Time zone cache for ical4j, kept in memory (ical4j creates it by class name, so it needs a public
 * no-argument constructor).
 */
class AppTimeZoneCache : TimeZoneCache {
    private val cache = ConcurrentHashMap<String, VTimeZone>()

    override fun getTimezone(id: String): VTimeZone? = cache[id]

    override fun putIfAbsent(id: String, timeZone: VTimeZone): Boolean = cache.putIfAbsent(id, timeZone) == null

    override fun containsId(id: String): Boolean = cache.containsKey(id)

    override fun clear() = cache.clear()
}
