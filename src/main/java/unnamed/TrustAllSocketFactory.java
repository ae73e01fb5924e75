/*
 * Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext. That
 * context is set up with trust managers built from the given key store and no key managers.
 * Layered sockets are checked by the factory's current hostname verifier right after they are
 * created. The unconnected sockets from createSocket() skip that check.
 * applyStrictHostnameVerifier switches to the strict verifier and only affects sockets created
 * after the call.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {

    /**
     * This field initializer runs before the constructor body, so an unsupported protocol throws
     * NoSuchAlgorithmException from the constructor.
     */
    public SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(truststore);
        TrustManager[] tms = tmf.getTrustManagers();
        // A null key-manager array means no client certificate is offered. A fresh SecureRandom
        // seeds the context.
        sslContext.init(null, tms, new SecureRandom());
    }

    public void applyStrictHostnameVerifier() {
        setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException,
            UnknownHostException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // verify throws on a hostname mismatch, so a layered socket is returned only after its
        // host has passed the check.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
