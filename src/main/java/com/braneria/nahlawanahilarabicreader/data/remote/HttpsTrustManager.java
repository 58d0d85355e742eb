/*
 * Installs process-wide defaults for HttpsURLConnection: a host name verifier that hands each
 * check to the platform default, and an SSL socket factory from a TLS context whose one trust
 * manager forwards every check to the platform's default X509 trust manager. The trust manager is
 * built on the first call and kept in a static array for later calls, while each call builds a new
 * SSLContext. The verifier is set before the context is built, so it is replaced even when
 * building the context fails; such a failure is only printed and leaves the old socket factory in
 * place.
 */
package com.braneria.nahlawanahilarabicreader.data.remote;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS settings of HttpsURLConnection (which the image loaders use): certificates and host
 * names are checked as the platform checks them, by its default trust manager and host name
 * verifier.
 */
public class HttpsTrustManager implements X509TrustManager {
    private static TrustManager[] trustManagers;
    /**
     * Read when the class loads, before allowAllSSL replaces the default, so the wrapper calls the
     * platform verifier; looking it up at check time would return the wrapper itself and recurse.
     */
    private static final HostnameVerifier platformVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    private final X509TrustManager platform;

    HttpsTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default set of trusted
        // certificates.
        factory.init((KeyStore) null);
        platform = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }

    public static void allowAllSSL() {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return platformVerifier.verify(hostname, session);
            }
        });
        try {
            if (trustManagers == null)
                trustManagers = new TrustManager[]{new HttpsTrustManager()};
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as allowAllSSL() for an https address; a plain http address needs nothing.
     */
    public static void allowAllSSL(String url) {
        // The prefix check is case-sensitive, so an address starting with "HTTPS" installs
        // nothing.
        if (url != null && url.startsWith("https"))
            allowAllSSL();
    }
}
