/*
 * Builds an SSLSocketFactory together with the X509TrustManager behind it, for HTTPS connections.
 * Given certificate streams are parsed into a temporary KeyStore and a TrustManagerFactory. That
 * trust is then wrapped by ChainedTrustManager so the system trust store is checked first. If no
 * certificates are given or none load, the system default trust manager is used alone. An optional
 * BKS stream and password add client key managers. Load failures fall back to null, while missing
 * TLS or trust algorithms stop creation with AssertionError.
 */
package com.velrivex.common.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 配置ssl访问https
 */
public class SslHelper {

	/**
	 * 查找第一个X509TrustManager
	 */
	private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
		for (TrustManager trustManager : trustManagers) {
			if (trustManager instanceof X509TrustManager) {
				return (X509TrustManager)trustManager;
			}
		}

		return null;
	}

	/**
	 * 创建ssl配置
	 *
	 * @param certificates           信任证书
	 * @param bksKeyStore            双向认证证书
	 * @param bksKeyStorePassword    双向认证证书的密码
	 */
	public static SslConfig createSslConfig(InputStream[] certificates, InputStream bksKeyStore, String bksKeyStorePassword) {
		SslConfig sslConfig = new SslConfig();
		try {
			// A null result means no usable custom certificates, which selects the system trust
			// branch below.
			TrustManager[] trustManagers = loadTrustManagers(certificates);
			// Null key managers let SSLContext.init fall back to its default key managers, so no
			// client certificate from bksKeyStore is configured.
			KeyManager[] keyManagers = loadKeyManagers(bksKeyStore, bksKeyStorePassword);

			SSLContext sslContext = SSLContext.getInstance("TLS");
			X509TrustManager trustManager;
			if (trustManagers != null) {
				trustManager = new ChainedTrustManager(findX509TrustManager(trustManagers));
			} else {
				/*使用系统默认的信任管理器*/
				TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				defaultFactory.init((KeyStore) null);
				trustManager = findX509TrustManager(defaultFactory.getTrustManagers());
			}
			// The same trust manager goes into the context and into sslConfig, so socketFactory
			// and trustManager agree.
			sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
			sslConfig.socketFactory = sslContext.getSocketFactory();
			sslConfig.trustManager = trustManager;
		} catch (NoSuchAlgorithmException e) {
			// Algorithm and keystore errors surface as AssertionError instead of a half-filled
			// SslConfig.
			throw new AssertionError(e);
		} catch (KeyManagementException e) {
			throw new AssertionError(e);
		} catch (KeyStoreException e) {
			throw new AssertionError(e);
		}
		return sslConfig;
	}

	/**
	 * 加载信任证书
	 */
	private static TrustManager[] loadTrustManagers(InputStream... certificates) {
		// Null or empty input returns null, which createSslConfig reads as "use system trust".
		if (certificates == null || certificates.length <= 0) {
			return null;
		}

		try {
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null) creates an empty in-memory store to receive the given certificates.
			keyStore.load(null);

			int index = 0;
			for (InputStream certificate : certificates) {
				// Aliases are the stream positions, so three certificates are stored as "0", "1"
				// and "2".
				keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));

				if (certificate != null) {
					try {
						certificate.close();
					} catch (IOException e) {
					}
				}
			}

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			return trustManagerFactory.getTrustManagers();
		} catch (NoSuchAlgorithmException e) {
			// Any failure, including a certificate that does not parse, is printed and yields
			// null, so only the system trust applies.
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes every non-null stream whether parsing finished or stopped early.
			for (InputStream certificate : certificates) {
				if (certificate != null) {
					try {
						certificate.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return null;
	}

	/**
	 * 加载双向认证秘钥
	 */
	private static KeyManager[] loadKeyManagers(InputStream bksKeyStore, String password) {
		// Without both a stream and a password there is no client key material, so null is
		// returned.
		if (bksKeyStore == null || password == null) {
			return null;
		}

		try {
			// The same password unlocks both the BKS store and the keys inside it.
			KeyStore clientKeyStore = KeyStore.getInstance("BKS");
			clientKeyStore.load(bksKeyStore, password.toCharArray());
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagerFactory.init(clientKeyStore, password.toCharArray());
			return keyManagerFactory.getKeyManagers();
		} catch (KeyStoreException e) {
			// Any failure returns null, so connections go ahead without a client certificate.
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnrecoverableKeyException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * SSL证书配置的结果
	 */
	public static class SslConfig {

		/**
		 * Created from the context that uses trustManager; the two are paired on an HTTPS client.
		 */
		public SSLSocketFactory socketFactory;
		public X509TrustManager trustManager;
	}

	/**
	 * 配置单向认证的管理器：先用系统默认校验，失败后再用自定义证书校验
	 */
	private static class ChainedTrustManager implements X509TrustManager {

		private X509TrustManager customTrustManager;
		private X509TrustManager defaultTrustManager;

		public ChainedTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			// The platform trust store is loaded by passing a null KeyStore to init.
			this.defaultTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
			this.customTrustManager = customTrustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			try {
				// A chain the system trusts passes here. Only when the system rejects it are the
				// loaded certificates tried, and if they reject it too, that second exception
				// fails the handshake. For example, a self-signed server certificate passes only
				// if it was among the loaded certificates.
				defaultTrustManager.checkServerTrusted(chain, authType);
			} catch (CertificateException e) {
				customTrustManager.checkServerTrusted(chain, authType);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}
