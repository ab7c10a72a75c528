package library;

import javax.net.ssl.SSLSocketFactory;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * The one TLS setup of both HTTP clients: the JVM's default trust, so javax.net.ssl.trustStore
 * applies to jsoup and to HttpClient alike.
 */
public class CheckSSL {
    public static SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

    public static CloseableHttpClient client() {
        return HttpClients.custom()
                .setSSLSocketFactory(new SSLConnectionSocketFactory(sslSocketFactory,
                        SSLConnectionSocketFactory.getDefaultHostnameVerifier()))
                .build();
    }
}
