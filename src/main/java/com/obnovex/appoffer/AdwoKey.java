/*
 * Copies a bundled resource into the app cache directory once, loads it as a native library, and
 * exposes two native long-to-string functions whose results are trimmed and upper-cased.
 * getInstance must run before either string method so that the library is loaded before the native
 * calls are made.
 */
package com.obnovex.appoffer;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class AdwoKey {
	private static AdwoKey instance = null;
	protected static AdwoKey getInstance(Context context){
		// The instance is built on the first call only, and later calls return it whatever Context
		// they pass.
		if(instance == null){
			instance = new AdwoKey(context);
			return instance;
		}
		else{
			return instance;
		}
	}
	private AdwoKey(Context context){
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			File cacheDir = context.getCacheDir();
			String filePath = cacheDir.getAbsolutePath() + "/libappoffer20.png";
			File lib = new File(filePath);
			// The copy runs only when the cache file is absent, so an existing cached file is
			// loaded as it is.
			if(!lib.exists()){
				is = this.getClass().getResourceAsStream("libadwo.png");
				fos = new FileOutputStream(filePath);
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read reports end of stream (-1).
				while ((n = is.read(buffer)) > 0) {
					fos.write(buffer, 0, n);
				}
				is.close();
				fos.close();
			}
			// Loading runs whether or not a copy just happened; any failure is printed and
			// swallowed, which leaves the native methods unlinked.
			System.load(filePath);

        } catch (Exception e) {
        	e.printStackTrace();
        }
        finally{
        	try{
        		if(fos != null)
        		{
        			fos.close();
        		}
        		if(is != null)
        		{
        			is.close();
        		}
        	}catch (Exception e) {
        		e.printStackTrace();
        	}
        }
	}
	private native String getKey(long l);
	private native String deKey(long l);
	protected String getKeyString(long l){
		String result = getKey(l);
		// Drops the first two characters of the native result and upper-cases the rest, so
		// "xyab12" becomes "AB12"; a result shorter than two characters throws.
		return result.substring(2, result.length()).toUpperCase();
	}
	protected String getDeKeyString(long l){
		String result = deKey(l);
		return result.substring(2, result.length()).toUpperCase();
	}
}
