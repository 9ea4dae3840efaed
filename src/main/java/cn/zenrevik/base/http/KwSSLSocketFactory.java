/*
 * Builds an SSLSocketFactory whose single trust manager is KwSSLSocketFactory$1, so server chains
 * are checked against the platform's default trust store. A context setup error is logged and
 * yields null, so callers must handle a null factory.
 */
package cn.zenrevik.base.http;

import cn.zenrevik.base.log.LogMgr;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class KwSSLSocketFactory {
    private static final String TAG = KwSSLSocketFactory.class
            .getSimpleName();

    public static javax.net.ssl.SSLSocketFactory createSocketFactory() {
        TrustManager[] tm = new TrustManager[1];
        tm[0] = new KwSSLSocketFactory$1();

        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // The null key manager array means no client certificate is offered. The SecureRandom
            // seeds the context.
            sslContext.init(null, tm, new java.security.SecureRandom());

            return (javax.net.ssl.SSLSocketFactory) sslContext
                    .getSocketFactory();

        } catch (NoSuchAlgorithmException e) {
            LogMgr.logError(TAG, "算法错误: " + e);
        } catch (KeyManagementException e) {
            LogMgr.logError(TAG, "算法init错误: " + e);
        }

        // Reached only after one of the logged failures above.
        return null;
    }
}
