/*
 * Registers a JCA provider named "AndroidKeyStore" that keeps its keys in a map in memory, so that
 * the MasterKey behind EncryptedSharedPreferences can create and load its AES key under
 * Robolectric. The provider offers two services: a KeyStore whose entries are that map, and an AES
 * KeyGenerator. The generator reads the KeyGenParameterSpec, makes the key with SunJCE and puts it
 * into the same map under the spec's alias, which is how later keystore reads find it. install
 * must run before the app first opens the credential store, and AppTest calls it in each test's
 * setup.
 */
package de.zendedex.app.android

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no Android keystore: this provider stands in for it with AES keys held in
 * memory, so that the app's encrypted credential store works in tests.
 */
object TestKeyStore {

    /**
     * Store and AesGenerator share this map, keyed by alias, and it lives as long as the JVM,
     * across tests.
     */
    private val keys = HashMap<String, Key>()

    /** Each test starts with empty preferences, so with no keys either. */
    fun install() {
        keys.clear()
        // addProvider does nothing when a provider of the same name is already present, so the
        // earlier one is removed first.
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(object : Provider("AndroidKeyStore", "1", "Android keystore for tests") {
            init {
                // Overriding newInstance creates the private class directly instead of through
                // reflection on its name.
                putService(object : Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null) {
                    override fun newInstance(parameter: Any?): Any = Store()
                })
                // Only AES key generation is offered, so other algorithms are not found in this
                // provider.
                putService(object : Service(this, "KeyGenerator", "AES", AesGenerator::class.java.name, null, null) {
                    override fun newInstance(parameter: Any?): Any = AesGenerator()
                })
            }
        })
    }

    /**
     * The store holds only secret key entries, with no certificates, and it ignores passwords.
     */
    private class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        /**
         * Raw byte key entries are not supported, and only Key objects are stored.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * The enumeration runs over the map's live key set.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, so the keystore exists only in memory and a load(null)
         * succeeds.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    private class AesGenerator : KeyGeneratorSpi() {
        /**
         * engineInit sets this before engineGenerateKey reads it.
         */
        private lateinit var spec: KeyGenParameterSpec

        /**
         * Init without a KeyGenParameterSpec is refused, because the alias has to come from the
         * spec.
         */
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other spec type fails here with a ClassCastException.
            spec = params as KeyGenParameterSpec
        }
        /**
         * The key size comes from the spec, for example 256 for MasterKey's AES256_GCM scheme, and
         * the key is kept under the spec's alias, so that Store.engineGetKey returns it later.
         */
        override fun engineGenerateKey(): SecretKey =
            KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize) }.generateKey()
                .also { keys[spec.keystoreAlias] = it }
    }
}
