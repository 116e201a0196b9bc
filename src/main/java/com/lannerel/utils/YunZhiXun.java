package com.lannerel.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 云之讯短信平台: 模板短信 (验证码)
 */
public class YunZhiXun {

	/**
	 * 发送模板短信. 返回平台的应答 (成功时 resp.respCode 为 "000000"), 网络出错时返回 ""
	 *
	 * @param param 模板参数, 以逗号分隔
	 * @param phone 接收短信的手机号
	 */
	public static String sendVerificationCode(String accountSid,
			String authToken, String appId, String param, String phone,
			String templateId) {
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String sig = Md5Utils.getMd5Code(accountSid + authToken + timestamp, "UTF-8").toUpperCase();
		String auth = Base64.encodeToString((accountSid + ":" + timestamp).getBytes(),
				Base64.NO_WRAP);
		// 短信平台的地址, 可用系统属性 lannerel.sms 另设
		String base = System.getProperty("lannerel.sms",
				"https://api.ucpaas.com/" + HttpUtils.version + "/");
		String url = base + "Accounts/" + accountSid
				+ "/Messages/templateSMS?sig=" + sig;

		String body;
		try {
			JSONObject templateSMS = new JSONObject();
			templateSMS.put("appId", appId);
			templateSMS.put("param", param);
			templateSMS.put("templateId", templateId);
			templateSMS.put("to", phone);
			JSONObject json = new JSONObject();
			json.put("templateSMS", templateSMS);
			body = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}

		HttpURLConnection connection = null;
		BufferedReader reader = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Accept", "application/json");
			connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			connection.setRequestProperty("Authorization", auth);
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// A status of 400 or more makes getInputStream throw, so the reply is then "".
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
