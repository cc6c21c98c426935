/*
 * Fetches an update description by HTTP POST and returns either null or a one-element list of
 * UpdateFileInfo. The body is buffered whole and read in one of three ways: two bytes are an error
 * code, a body with no tab is a source URL, and anything else is parsed as tab-separated version
 * fields.
 */
package cn.selrezo.network.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateNetUtil {
	
	/**
	 * Escapes one character at a time with URLEncoder under the given charset and leaves the URL
	 * delimiters as they are, so "a b/é" becomes "a%20b/%C3%A9" with utf-8. An unsupported charset
	 * leaves that character unescaped.
	 */
	private static String encode(String url, String set) {
		String data = new String();

		for (int i = 0; i < url.length(); i++) {
			String cur = url.substring(i, i + 1);

			// Only encode the URL that needs to be encoded
			if ((cur.compareTo("/") == 0) || (cur.compareTo(":") == 0)
					|| (cur.compareTo("&") == 0) || (cur.compareTo("?") == 0)
					|| (cur.compareTo("=") == 0)) {
				data = data.concat(cur);
			} else if(cur.compareTo(" ") == 0){
				data = data.concat("%20");
			}
			else {
				try {
					cur = URLEncoder.encode(cur, set);
					data = data.concat(cur);
				} catch (UnsupportedEncodingException e) {
					data = data.concat(cur);
				}
			}
		}
		return data;

	}
	
	public Object readFileInfo(String url) {
		byte[] b;
		Object obj = null;

		URI uri = null;
		try {
			uri = new URI(encode(url, "utf-8"));
		} catch (URISyntaxException e2) {
			e2.printStackTrace();
		}
		
		ArrayList<UpdateFileInfo> infoList = new ArrayList<UpdateFileInfo>();
		UpdateFileInfo info = new UpdateFileInfo();
		infoList.add(info);
		
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(2048);
		HttpPost httpPost = new HttpPost(uri);
		HttpClient httpClient = new DefaultHttpClient();
		// The connection timeout is 10000 ms and the read timeout 8000 ms; a connect timeout ends
		// up as errCode -4.
		httpClient.getParams().setParameter("http.connection.timeout", 10000);
		httpClient.getParams().setParameter("http.socket.timeout", 8000);
		HttpResponse httpResponse = null;
		// The catch clauses run from IOException subclasses to IOException itself, as Java
		// requires. Protocol and other I/O failures leave obj null. The finally block shuts the
		// connection manager down on every path, early returns included.
		try {
			httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200 && httpResponse.getEntity() != null && httpResponse.getEntity().isStreaming()) {
				httpResponse.getEntity().writeTo(buffer);
				b = buffer.toByteArray();
				obj = b;
			} else {
				obj = null;
			}
			buffer.close();
		} catch (UnknownHostException un) {
			info.setErrCode(-3);
			obj = infoList;
			return obj;
		} catch (ClientProtocolException cl) {

		} catch (ConnectTimeoutException ce) {
			info.setErrCode(-4);
			obj = infoList;
			return obj;
		} catch (IOException io) {

		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		// For example, a body of "-3" is two bytes and becomes errCode -3 in the returned list.
		if (obj != null && ((byte[]) obj).length > 0) {
			if (((byte[]) obj).length == 2) {
				info.setErrCode(Integer.parseInt(new String((byte[]) obj)));
				obj = infoList;
			} else {
				b = (byte[]) obj;
				int i = 0;
				
				// Fields come in this order: package name, version code, version name, APK size,
				// APK URL, update log, patch code and patch URL, each decoded with the charset
				// shown. Every record overwrites the same info object.
				try {
					// Records are tab-separated fields, ended by a carriage return
					while (b[i] != 13) {
						int s = i;
						try {
							while (b[i] != 9) {
								i++;
							}
						} catch(ArrayIndexOutOfBoundsException b_ex) {
							// No field separator: the whole response is a source URL
							info.setSourceUrl(new String(b, "GBK"));
							return infoList;
						}
						info.setPackageName(new String(b, s, i - s).trim());
						s = i + 1;
						i = s;
						while (b[i] != 9) {
							i++;
						}
						info.setVersionCode(Integer.parseInt(new String(b, s,
								i - s)));
						s = i + 1;
						i = s;
						while (b[i] != 9) {
							i++;
						}
						info.setVersionName(new String(b, s, i - s, "UTF-8"));
						s = i + 1;
						i = s;
						while (b[i] != 9) {
							i++;
						}
						info.setApkSize(new String(b, s, i - s, "GBK"));
						s = i + 1;
						i = s;
						while (b[i] != 9) {
							i++;
						}
						info.setApkUrl(new String(b, s, i - s, "GBK"));
						s = i + 1;
						i = s;
						while (b[i] != 9) {
							i++;
						}
						info.setUpdateLog(new String(b, s, i - s, "UTF-8"));
						s = i + 1;
						i = s;
						while (b[i] != 9) {
							i++;
						}
						info.setPatchCode(Integer.parseInt(new String(b, s,
								i - s)));
						s = i + 1;
						i = s;
						while (b[i] != 9) {
							i++;
						}
						info.setPatchUrl(new String(b, s, i - s, "GBK"));
						// Skips the tab after the patch URL and one more byte, so a body ending in
						// "\t\r" after the patch URL reaches b.length and stops.
						i++;
						i++;
						if (i == b.length) {
							break;
						}
					}
					obj = infoList;
				}
				catch(Exception ex) {
					// Any other parse or index failure returns the list with the fields set so far
					// and errCode still 0.
					return infoList;
				}
			}
		} else {
			obj = null;
		}
		return obj;
	}
}
