/*
 * Static helpers that send blocking HTTP requests and return the response body as a String. The
 * POST, PUT and DELETE helpers build a UTF-8 form body, either from a fixed data/status pair or
 * from caller-supplied pairs. Each call creates its own DefaultHttpClient, and the helpers share
 * no state. The GET helpers put their values into the query string instead. Failures come back as
 * return values, not exceptions: an empty string, an "Error Response: " text, or null from getGet.
 */
package com.lannerel.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class HttpUtils {
	public static String version = "2014-06-30";

	/**
	 * Posts data and status to uri as a form body and returns the body on status 200. Any other
	 * status gives "Error Response: " plus the code. Any exception leaves strResult at its initial
	 * "".
	 */
	@SuppressWarnings("deprecation")
	public static String getPost(String uri, String data, String status) {
		String strResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("data", data));
		params.add(new BasicNameValuePair("status", status));

		HttpPost httpRequest = new HttpPost(uri);
		BufferedReader reader = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			// With data "x y" and status "1", the encoded body is data=x+y&status=1 in UTF-8.
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Only exactly 200 counts as success, so 201 or 204 also produce the error text, for
			// example "Error Response: 204".
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				strResult = "Error Response: "
						+ httpResponse.getStatusLine().getStatusCode();
			} else {
				reader = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				StringBuffer string = new StringBuffer("");
				String lineStr = "";
				while ((lineStr = reader.readLine()) != null) {
					// A newline follows every line, including the last, so a body of "ok" is
					// returned as "ok\n".
					string.append(lineStr + '\n');
				}
				reader.close();

				strResult = string.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This handles paths where the read loop threw before its own close. After the normal
			// path a second close has no effect on a BufferedReader.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strResult;
	}

	/**
	 * Behaves like getPost, but the caller supplies every form pair, and their list order becomes
	 * the body order. An empty list posts an empty body.
	 */
	@SuppressWarnings("deprecation")
	public static String getPost_ZG(String uri, List<NameValuePair> params) {
		String strResult = "";

		HttpPost httpRequest = new HttpPost(uri);
		BufferedReader reader = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				strResult = "Error Response: "
						+ httpResponse.getStatusLine().getStatusCode();
			} else {
				reader = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				StringBuffer string = new StringBuffer("");
				String lineStr = "";
				while ((lineStr = reader.readLine()) != null) {
					string.append(lineStr + '\n');
				}
				reader.close();

				strResult = string.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strResult;
	}

	/**
	 * Unlike the other helpers, this one never checks the status, so an error page is returned as
	 * ordinary body text. Lines are joined with the platform line separator, and any Throwable
	 * leaves the result at null.
	 */
	public static String getGet(String url, String data, String status) {
		BufferedReader in = null;
		String result = null;
		if (data != null) {
			Log.i("TEST", "json-=-=->" + data);
			// The values are concatenated without URL encoding. A data value with a space makes
			// the HttpGet constructor reject the URI, and the catch then returns null. When data
			// is null, the query is skipped and status is ignored.
			url = url + "?" + "data=" + data + "&" + "status=" + status;
		}
		Log.i("TEST", "uri-=-=->" + url);
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			HttpResponse response = httpClient.execute(request);
			in = new BufferedReader(new InputStreamReader(response.getEntity()
					.getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";
			String NL = System.getProperty("line.separator");
			while ((line = in.readLine()) != null) {
				sb.append(line + NL);
			}
			in.close();
			result = sb.toString();
		} catch (Throwable e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
					Log.i("TEST", "eee_-=-=-=>>" + e);
				}
			}
		}
		return result;
	}

	/**
	 * Sends data and status as a form body using HttpDeleteWithBody, with 5000 ms connect and read
	 * timeouts. Returns the body on 200, a fixed error text on any other status, and "" on any
	 * exception.
	 */
	@SuppressWarnings("deprecation")
	public static String getDelete(String uri, String data, String status) {		
		String strResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// This line runs before the try block, so a null data throws NullPointerException straight
		// to the caller instead of returning "".
		params.add(new BasicNameValuePair("data", data.toString()));
		params.add(new BasicNameValuePair("status", status));
		HttpDeleteWithBody httpRequest = new HttpDeleteWithBody(uri);
		BufferedReader reader = null;
		HttpClient httpClient = new DefaultHttpClient();
		// These headers declare a UTF-8 form-encoded body, matching the entity set below.
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		httpRequest.setHeader("X-Requested-With", "XMLHttpRequest");
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// 设置访问超时
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			// Together with the connection timeout set just above, this limits the connect and
			// each socket read to 5000 ms. A timeout throws, and the empty catch then returns "".
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				// Every non-200 status yields the same text, without the code that getPost
				// appends.
				strResult = "Error Response: ";
			} else {
				reader = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				StringBuffer string = new StringBuffer("");
				String lineStr = "";
				while ((lineStr = reader.readLine()) != null) {
					string.append(lineStr + '\n');
				}
				reader.close();

				strResult = string.toString();
			}
		} catch (Exception e) {
		}
		return strResult;
	}

	/**
	 * Behaves like getDelete, but the caller supplies every form pair, so it has no data argument
	 * that could be null.
	 */
	@SuppressWarnings("deprecation")
	public static String getDelete_ZG(String uri, List<NameValuePair> params) {		
		String strResult = "";
		
		HttpDeleteWithBody httpRequest = new HttpDeleteWithBody(uri);
		BufferedReader reader = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		httpRequest.setHeader("X-Requested-With", "XMLHttpRequest");
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// 设置访问超时
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			httpRequest.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5000);
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				strResult = "Error Response: ";
			} else {
				reader = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				StringBuffer string = new StringBuffer("");
				String lineStr = "";
				while ((lineStr = reader.readLine()) != null) {
					string.append(lineStr + '\n');
				}
				reader.close();

				strResult = string.toString();
			}
		} catch (Exception e) {
		}
		return strResult;
	}
	
	/**
	 * Sends data and status in a PUT form body. Returns the body on 200, "Error Response: "
	 * without a code on any other status, and "" on any exception.
	 */
	@SuppressWarnings("deprecation")
	public static String getPut(String uri, String data, String status) {
		String strResult = "";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("data", data));
		params.add(new BasicNameValuePair("status", status));
		HttpPut httpRequest = new HttpPut(uri);
		BufferedReader reader = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				strResult = "Error Response: ";
			} else {
				reader = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				StringBuffer string = new StringBuffer("");
				String lineStr = "";
				while ((lineStr = reader.readLine()) != null) {
					string.append(lineStr + '\n');
				}
				reader.close();

				strResult = string.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strResult;
	}
	
	/**
	 * Behaves like getPut, but the caller supplies every form pair in body order.
	 */
	@SuppressWarnings("deprecation")
	public static String getPut_ZG(String uri, List<NameValuePair> params) {
		String strResult = "";

		HttpPut httpRequest = new HttpPut(uri);
		BufferedReader reader = null;
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				strResult = "Error Response: ";
			} else {
				reader = new BufferedReader(new InputStreamReader(httpResponse
						.getEntity().getContent()));
				StringBuffer string = new StringBuffer("");
				String lineStr = "";
				while ((lineStr = reader.readLine()) != null) {
					string.append(lineStr + '\n');
				}
				reader.close();

				strResult = string.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strResult;
	}
	
	/**
	 * 向指定URL发送GET方法的请求
	 * 
	 * @param url
	 *            发送请求的URL
	 * @param param
	 *            请求参数，请求参数应该是 name1=value1&name2=value2 的形式。
	 * @param status
	 *            参数状态
	 * @param isMD
	 *            为 "1" 时将参数编码后以 data、status 的形式发送
	 * @return URL 所代表远程资源的响应结果
	 */
	public static String sendGet(String url, String param, String status, String isMD) {
		String result = "";
		BufferedReader in = null;
		try {
			String urlNameString="";
			// A null isMD throws inside the try, so the method returns "".
			if(isMD.equals("1")){
				// For example, param "a b", status "2" and url U give U?data=a+b&status=2. Only
				// param is encoded; status is appended raw.
				String encode = URLEncoder.encode(param, "UTF-8");
				urlNameString = url + "?" + "data=" + encode + "&" + "status=" + status;
				Log.i("TEST", urlNameString+"------------urlNameString");
			}else{
				// A null param fails this test and is appended as the text "null".
				if("".equals(param)){
					urlNameString = url ;
					Log.i("TEST", urlNameString+"------------urlNameString");
				}else{
					urlNameString = url + "?" + param;
					Log.i("TEST", urlNameString+"------------urlNameString");
				}
			}
			URL realUrl = new URL(urlNameString);
			// 打开和URL之间的连接
			URLConnection connection = realUrl.openConnection();
			// 建立实际的连接
			connection.connect();
			// 获取所有响应头字段
			Map<String, List<String>> map = connection.getHeaderFields();
			// 遍历所有的响应头字段
			for (String key : map.keySet()) {
				// For HTTP connections, the status line appears in this map under a null key.
				System.out.println(key + "--->" + map.get(key));
			}
			// 定义 BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// Lines are joined with no separator, so a body of "a" and "b" on two lines
				// returns "ab".
				result += line;
			}
		} catch (Exception e) {
			Log.i("TEST","e-=-=-=->发送get请求异常"+e);
			e.printStackTrace();
		}
		// 使用finally块来关闭输入流
		finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}
}
