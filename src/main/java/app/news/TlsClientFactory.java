/*
 * Returns an OkHttp builder whose only ConnectionSpec allows TLS 1.2 with the listed AES-GCM
 * cipher suites, so servers offering only other versions or suites fail the handshake. Because no
 * cleartext spec is included, plain http URLs are rejected; callers add further settings before
 * build().
 */
package app.news;

import java.util.Collections;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public abstract class TlsClientFactory {

    public static OkHttpClient.Builder createClientBuilder() {
        final ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
                )
                .build();
        return new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(spec));
    }
}
