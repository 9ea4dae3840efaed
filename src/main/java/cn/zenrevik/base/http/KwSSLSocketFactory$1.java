/*
 * Checks TLS certificate chains by handing each client or server check to the platform's default
 * X509 trust manager. That manager is looked up anew on every check. Lookup failures surface as
 * CertificateException, so the check fails rather than returning normally.
 */
package cn.zenrevik.base.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class KwSSLSocketFactory$1 implements X509TrustManager {
    // 证书校验交给系统默认的信任管理器
    private static X509TrustManager systemTrustManager() throws CertificateException {
        // The factory is rebuilt on each call, so nothing is cached between checks. The first
        // X509TrustManager it yields does the checking.
        try {
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapping keeps the checked exception type that the interface allows.
            throw new CertificateException(e);
        }
        // Reached when the factory produces no X509 manager at all.
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
            String authType) throws CertificateException {
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
            String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The chain checks above do not consult this list.
        return new X509Certificate[0];
    }

}
