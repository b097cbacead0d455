/*
 * Delegates every call to a socket factory built once from an SSLContext in the constructor, and
 * passes each socket it makes through enableTLSOnSocket before returning it. All six createSocket
 * overloads follow this path, so every socket from the factory gets the protocol check. The two
 * cipher-suite queries pass straight through unchanged.
 */
package com.ralviBex.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * SSL socket factory that turns TLS 1.2 on for every socket it makes, since older Android
 * releases support it but leave it off. Trust comes from the platform's default store.
 */
public class TLSSocketFactory extends SSLSocketFactory {

    private static final String TLS_1_2 = "TLSv1.2";

    /**
     * Built once by the constructor and shared by every later call; nothing replaces it
     * afterwards.
     */
    private SSLSocketFactory internalSSLSocketFactory;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // Either checked exception from getInstance or init leaves the constructor, so no factory
        // exists if setup fails.
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key and trust managers select the platform defaults.
        context.init(null, null, null);
        internalSSLSocketFactory = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return internalSSLSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return internalSSLSocketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Adds TLS 1.2 to the protocols already enabled on the socket, when the socket supports it.
     */
    private Socket enableTLSOnSocket(Socket socket) {
        // Any socket that is not an SSLSocket comes back unchanged.
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and
            // add on it would throw UnsupportedOperationException.
            List<String> enabled = new ArrayList<>(Arrays.asList(sslSocket.getEnabledProtocols()));
            // TLS 1.2 is added only when it is absent, which avoids a duplicate entry, and only
            // when the socket supports it, because setEnabledProtocols rejects names the socket
            // does not support. Example: enabled {TLSv1} with supported {TLSv1, TLSv1.1, TLSv1.2}
            // gives {TLSv1, TLSv1.2}.
            if (!enabled.contains(TLS_1_2)
                    && Arrays.asList(sslSocket.getSupportedProtocols()).contains(TLS_1_2)) {
                enabled.add(TLS_1_2);
                sslSocket.setEnabledProtocols(enabled.toArray(new String[0]));
            }
        }
        return socket;
    }
}
