/*
 * Checks for a newer app release by downloading an XML descriptor, parsing it into a Station and
 * comparing its code with the installed package's versionCode. checkUpdate drives the flow:
 * HttpUtil.httpGet supplies raw bytes, parseUpdate turns them into name, code, content, date and
 * url fields, and getVersionCode reads the installed value. Any download, parse or comparison that
 * does not produce a newer code yields null, so callers get either a newer release or null.
 */
package com.calrinex.freshair.player;

import com.calrinex.freshair.util.AppConfig;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.calrinex.freshair.model.Station;
import com.calrinex.freshair.network.ApiResult;
import com.calrinex.freshair.network.HttpUtil;

public final class UpdateChecker {
	
	/**
	 * Reads the first name, code, content, date and url elements found anywhere under the root. If
	 * any element is missing, has no text child, or holds a non-integer code, the exception is
	 * caught and null is returned rather than a partly filled object.
	 */
	private static Station parseUpdate(final InputStream stream) {
		Station version = null;
  	  	try {
  	  		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
  	  		try {
  	  			// Rejecting DOCTYPE declarations stops the downloaded XML from declaring entities.
  	  			// Parsers that lack this feature throw here, and parsing continues without it.
  	  			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
  	  		} catch (ParserConfigurationException e) {
  	  			// parser without DOCTYPE control; entity references stay unexpanded below
  	  		}
  	  		dbf.setExpandEntityReferences(false);
           	DocumentBuilder db = dbf.newDocumentBuilder();
           	Document doc = db.parse(stream);
           	Element root = doc.getDocumentElement();
     	   	// The catch block resets this to null, so a failure partway through filling the fields
     	   	// still returns nothing.
     	   	version = new Station();
     	   	NodeList nameNodes = root.getElementsByTagName("name");
     	   	Node node = nameNodes.item(0);
     	   	// getFirstChild is the element's text node, so an empty element such as <name/> gives
     	   	// null here and the next call throws.
     	   	String name = node.getFirstChild().getNodeValue();
     	   	version.setName(name);
     	   	
     	   	NodeList codeNodes = root.getElementsByTagName("code");
     	   	node = codeNodes.item(0);
     	   	String code = node.getFirstChild().getNodeValue();
     	   	// For example, <code>12</code> sets 12, while "1.2" throws NumberFormatException and
     	   	// the whole result becomes null.
     	   	version.setCode(Integer.parseInt(code));
     	   	
     	   	NodeList contentNodes = root.getElementsByTagName("content");
     	   	node = contentNodes.item(0);
     	   	String content = node.getFirstChild().getNodeValue();
     	   	version.setContent(content);
     	   	
     	   	NodeList dateNodes = root.getElementsByTagName("date");
     	   	node = dateNodes.item(0);
     	   	String date = node.getFirstChild().getNodeValue();
     	   	version.setDate(date);
     	   	
     	   	NodeList urlNodes = root.getElementsByTagName("url");
     	   	node = urlNodes.item(0);
     	   	String url = node.getFirstChild().getNodeValue();
     	   	version.setUrl(url);
  	  	} catch (Exception e) {
            e.printStackTrace();
            version = null;
        }
  	  	return version;
	}
	
	/**
	 * Returns the installed versionName, or an empty string when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static Station checkUpdate(final Context context) {
		Station version = null;
		// The descriptor is fetched from the fixed path version/update.xml under
		// AppConfig.fileUrl.
		ApiResult result = HttpUtil.httpGet(AppConfig.fileUrl + "version/update.xml");
		// Only result code 9999 leads to parsing, with data cast to a byte array. Any other code
		// returns null.
		if (result.resultCode == 9999) {
     	   	byte[] raw = (byte[]) result.data;
     	   	version = parseUpdate(new ByteArrayInputStream(raw));
     	   	// The comparison is strictly greater, so an equal code is not an update. Installed 12
     	   	// with served 12 gives null, while served 13 returns the Station. If getVersionCode
     	   	// failed it returned -1, so any parsed code of 0 or more counts as newer.
     	   	if(version != null && version.getCode() > getVersionCode(context)) {
     	   		return version;
     	   	}
     	}
		return null;
	}
	
	/**
	 * Falls back to -1 when the app's own package cannot be found.
	 */
	private static int getVersionCode(Context context) {
		int versionCode = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
}
