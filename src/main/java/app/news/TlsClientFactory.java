package app.news;

import java.util.Collections;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public abstract class TlsClientFactory {

    /**
     * Restricts connections to TLS 1.2. Because this is the only spec, no other spec is offered as
     * a fallback.
     */
    public static OkHttpClient.Builder createClientBuilder() {
        final ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.i)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.a1,
                        CipherSuite.e1,
                        CipherSuite.l0,
                        CipherSuite.L0,
                        CipherSuite.e1
                )
                .build();
        return new OkHttpClient.Builder().connectionSpecs(Collections.singletonList(spec));
    }
}
