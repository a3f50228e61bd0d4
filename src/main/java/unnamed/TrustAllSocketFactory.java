/*
 * Provides a TLS socket factory whose SSLContext uses the trust managers built from the given
 * KeyStore. The layered createSocket checks the host name with the factory's current verifier
 * before returning the socket.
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
     * This initializer runs after super(truststore) returns and before the rest of the constructor
     * body. A missing TLS algorithm throws NoSuchAlgorithmException, which the constructor
     * declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(truststore);
        TrustManager[] tms = tmf.getTrustManagers();
        // A null key-manager array means the context sends no client certificate.
        sslContext.init(null, tms, new SecureRandom());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        // This wraps an existing connected socket. A host-name mismatch makes verify throw an
        // IOException, so no unverified socket is returned.
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    /**
     * Installs the library's STRICT_HOSTNAME_VERIFIER, which is the verifier used by the check in
     * the layered createSocket.
     */
    public void allowAllHostnames() {
        this.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
