/*
 * Resolves host names for OkHttp; for the backend host it returns every IPv4 address ahead of any
 * IPv6 one, while other hosts keep the system resolver's order.
 */
package de.zendedex.app.base.backend

import okhttp3.Dns
import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

class BackendDns : Dns {

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        return if (hostname == "api.backend.example") {
            // IPv4 addresses are put first
            val list = ArrayList<InetAddress>()
            for (elem in InetAddress.getAllByName("api.backend.example")) {
                if (elem is Inet4Address) {
                    // Inserting at index 0 lists the IPv4 addresses in reverse resolver order.
                    list.add(0, elem)
                } else {
                    list.add(elem)
                }
            }
            list
        } else {
            InetAddress.getAllByName(hostname).toList()
        }
    }

}
