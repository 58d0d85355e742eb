package com.braneria.nahlawanahilarabicreader.data.remote;

import android.content.Context;
import android.content.res.Resources;

import com.braneria.nahlawanahilarabicreader.R;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

/**
 * Builds TLS settings that trust only the certificate in R.raw.gr. The platform CA store is not
 * consulted, because the trust manager is built from a keystore holding just that entry.
 */
public class SelfSigningClientBuilder {
    /**
     * Returns null if any step throws, so callers must check for null before making requests.
     */
    public static OkHttpClient createClient(Context context) {

        try {
            // Create a CertificateFactory for X.509
            CertificateFactory cf = CertificateFactory.getInstance("X.509");

            // Load the certificate as a raw resource
            Resources resources = context.getResources();
            InputStream cert = resources.openRawResource(R.raw.gr);

            // Load the certificate from the CertificateFactory using the InputStream
            Certificate ca = cf.generateCertificate(cert);
            cert.close();

            // Create the KeyStore with the default type and load it
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty keystore. setCertificateEntry throws
            // KeyStoreException if the keystore was never loaded.
            keyStore.load(null, null);

            // Add the certificate to the KeyStore with a string alias
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager using the default trust manager factory
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);


            // Create a SSLContext using the TrustManager
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. Null SecureRandom uses the
            // default source.
            sslContext.init(null, tmf.getTrustManagers(), null);

            // Build the OkHttpClient using our SSLContext
            return new OkHttpClient.Builder().sslSocketFactory(sslContext.getSocketFactory()).build();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            // The caller sees only the null return; the stack trace is the sole record of the
            // cause.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same trust setup as createClient, but it returns the SSLContext and passes every exception
     * on to the caller.
     */
    private static SSLContext getSSLConfig(Context context)
            throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        // Load CAs from an InputStream
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream cert = context.getResources().openRawResource(R.raw.gr);
        Certificate ca;
        // The finally block closes the stream even when parsing the certificate throws.
        try {
            ca = cf.generateCertificate(cert);
        } finally {
            if (cert != null) {
                cert.close();
            }
        }

        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        // Create a TrustManager that trusts the CAs in our KeyStore
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);

        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");

        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }
}
