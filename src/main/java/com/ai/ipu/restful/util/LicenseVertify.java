/*
 * Checks a license file with the TrueLicense library against a public key store named in the
 * classpath resource /ipu/ipu_vertify.conf. The constructor reads that resource for the key store
 * path, alias and password. Then vertify installs the license file, exiting the JVM if install
 * fails, and verifies the installed license, where a failure is only logged. Both steps build
 * their parameters from the same fields, using onlyKey as the subject.
 */
package com.ai.ipu.restful.util;

import com.ai.ipu.basic.doc.NonJavaDoc;
import com.ai.ipu.basic.reflect.ReflectUtil;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.DefaultCipherParam;
import de.schlichtherle.license.DefaultKeyStoreParam;
import de.schlichtherle.license.DefaultLicenseParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContentException;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.LicenseParam;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.prefs.Preferences;

import org.apache.log4j.Logger;

@NonJavaDoc
public class LicenseVertify{
	private static final Logger LOG = Logger.getLogger(LicenseVertify.class);

	private String pubAlias;
	private String keyStorePwd;
	private String pubPath;
	
	private String onlyKey;
	private String licPath;
	
	
	/**
	 * Looked up with Class.getResourceAsStream, so the leading slash makes it an absolute
	 * classpath path.
	 */
	private String confPath="/ipu/ipu_vertify.conf";

	public LicenseVertify(String licPath, String onlyKey) {
		this.licPath=licPath;
		this.onlyKey=onlyKey;
		readConf();
	}
	
	public void readConf(){
		Properties prop = new Properties(); 
        InputStream in = this.getClass().getResourceAsStream(confPath);  
        try {  
            prop.load(in);  
        } catch (IOException e) {  
        	LOG.error("Exception:", e);
        }
		// A missing key leaves its field null; these fields are read only when initLicenseParams
		// builds the parameters.
		pubAlias=prop.getProperty("public.alias");
		keyStorePwd=prop.getProperty("key.store.pwd");
		pubPath=prop.getProperty("public.store.path");
	}

    public void vertify() {
		// Install must come first, because verify checks the license already stored in the
		// preferences node.
		install();
		try {
			LicenseManager licenseManager = new LicenseManager(initLicenseParams());
			licenseManager.verify();
			LOG.debug("验证证书成功!");
		} catch (LicenseContentException ex) {
			LOG.error("证书已经过期!");
			LOG.error("Exception:", ex);
		} catch (Exception e) {
			LOG.error("验证证书失败!");
			LOG.error("Exception:", e);
		}
	}

    private void install() {
		try {
			LicenseManager licenseManager = new LicenseManager(initLicenseParams());
			licenseManager.install(new File(licPath));
		} catch (Exception e) {
			// A subject mismatch is recognized by its message text, so only that case logs the
			// detail.
			if (e.getMessage() != null && e.getMessage().contains("Invalid licensing subject")) {
				LOG.error("非法的证书~，请联系ipu:"+e.getMessage());
			} else {
				LOG.error("非法的证书~，请联系ipu");
			}
			try {
                ReflectUtil.invokeStaticMethod(System.class, "exit", new Object[]{0});
            } catch (Exception e1) {
            }
		}
	}

	private LicenseParam initLicenseParams() {
		Class<LicenseVertify> clazz = LicenseVertify.class;
		// The preferences node for this class's package is where install stores the license and
		// where verify reads it back.
		Preferences pre = Preferences.userNodeForPackage(clazz);
		CipherParam cipherParam = new DefaultCipherParam(keyStorePwd);

		KeyStoreParam pubStoreParam = new DefaultKeyStoreParam(clazz, pubPath, pubAlias, keyStorePwd, null);
		LicenseParam licenseParam = new DefaultLicenseParam(onlyKey, pre, pubStoreParam, cipherParam);
		return licenseParam;
	}
}
