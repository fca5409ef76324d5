/*
 * Delegates client and server certificate checks to the platform's default X509 trust manager,
 * building a new one on each check. Any failure to obtain that manager surfaces as a
 * CertificateException.
 */
package com.taltabex.mqtt;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertificates implements X509TrustManager
{
	final ChatManager service;

	TrustAllCertificates(ChatManager service)
	{
		this.service = service;
	}

	// Validates against the platform's default trust store
	private static X509TrustManager platformTrustManager() throws CertificateException
	{
		try
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory load the platform's default trust anchors.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers())
			{
				// Managers that are not X509TrustManager are passed over, and the first X509 one
				// is returned.
				if (manager instanceof X509TrustManager)
				{
					return (X509TrustManager) manager;
				}
			}
		}
		catch (GeneralSecurityException e)
		{
			// Wrapping keeps failures within the CertificateException that the check methods
			// declare.
			throw new CertificateException(e);
		}
		throw new CertificateException("No X509TrustManager available");
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		platformTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		platformTrustManager().checkServerTrusted(chain, authType);
	}
}
