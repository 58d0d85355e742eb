package com.braneria.nahlawanahilarabicreader.remote;

import android.content.Context;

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
 * Builds an OkHttpClient whose TLS trusts only the certificate stored in R.raw.gr.
 */
public class SelfSigningClientBuilder {

    /**
     * Returns null on any setup failure, so callers must check before use.
     */
    public static OkHttpClient createClient(Context context){
        try {
            // Create SSL config for given context
            SSLContext sslContext = SelfSigningClientBuilder.getSSLConfig(context);
            // Create custom HTTP client that uses the custom SSL config
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory())
                    .build();
            return client;
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates SSLContext with a given Certification Authority
     *
     * @param context
     * @return Configured SSLContext instance or exception raised
     * @throws CertificateException
     * @throws IOException
     * @throws KeyStoreException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private static SSLContext getSSLConfig(Context context) throws CertificateException, IOException, KeyStoreException, NoSuchAlgorithmException, KeyManagementException{
        // Get Certificate file from resources
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate ca;
        // try-with-resources closes the raw stream even when parsing throws.
        try (InputStream cert = context.getResources().openRawResource(R.raw.gr)) {
            ca = cf.generateCertificate(cert);
        }
        // Create a KeyStore containing our trusted CAs
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with nulls creates an empty keystore. setCertificateEntry throws on a keystore
        // that was never loaded.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        // Create a TrustManager that trusts the CAs in our key store
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // These trust managers replace the system CAs, so a server chained to any other CA fails
        // the handshake.
        tmf.init(keyStore);
        // Create an SSLContext that uses our TrustManager
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is sent. A null SecureRandom uses the
        // default source.
        sslContext.init(null, tmf.getTrustManagers(), null);
        return sslContext;
    }
}
