/*
 * Supplies Universal Image Loader with network streams whose connections use fixed timeouts and,
 * for HTTPS, a TLSSocketFactory instance. getStreamFromNetwork parses the URI, opens a connection
 * with a 5-second connect timeout and a 20-second read timeout, sets the socket factory when the
 * connection is HTTPS, and wraps the response in a 32 KB buffered stream.
 */
package com.ralviBex.util;

import android.content.Context;
import android.util.Log;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;

public class SecureImageDownloader extends BaseImageDownloader
{

    private static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
    private static final int DEFAULT_HTTP_READ_TIMEOUT    = 20 * 1000; // milliseconds
    private int        connectTimeout;
    private int        readTimeout;

    public SecureImageDownloader(Context context) {
        // The public constructor always uses the default timeouts; the overload that takes them is
        // private, so callers cannot change them.
        this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    private SecureImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context);
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        initSSLSocketFactory();
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        URL url = null;
        // A malformed URI is logged and then thrown to the caller.
        try {
            url = new URL(imageUri);
        } catch (MalformedURLException e) {
            Log.e("",e.getMessage(), e);
            throw e;
        }
        HttpURLConnection conn = null;
        if (url != null) {
            // openConnection does not connect yet, so the timeouts and socket factory set below
            // take effect when getInputStream opens the connection.
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
        }
        if (conn instanceof HttpsURLConnection) {
            // If creating the factory fails, the error is printed and the connection goes on with
            // its default socket factory.
            try {
                ((HttpsURLConnection)conn).setSSLSocketFactory(new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        if(conn != null){
            // getInputStream connects and throws IOException on failure or timeout, which
            // propagates to the image loader.
            return new BufferedInputStream(conn.getInputStream(), 32 * 1024);
        }else{
            return new InputStream() {
                @Override
                public int read() throws IOException {
                    return -1;
                }
            };
        }
    }


    private void initSSLSocketFactory() {

    }
}
