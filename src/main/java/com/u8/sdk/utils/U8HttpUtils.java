/*
 * Sends GET requests to the U8 server and holds a queue of URL and JSON pairs. A background thread
 * drains the queue, sending one GET per pair with the JSON as the data parameter. pushData only
 * queues; nothing is sent until startThread or startSendRoleThread starts a drain.
 */
package com.u8.sdk.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class U8HttpUtils {

	private static final String TAG = "U8SDK";

	/**
	 * URL and JSON pairs waiting to be sent by startThread or startSendRoleThread.
	 */
	private static final Queue<String[]> dataQueue = new ConcurrentLinkedQueue<String[]>();

	/**
	 * Sends the params URL-encoded in a GET query. Returns the response body, or null when the
	 * request fails or the server does not answer 200.
	 */
	public static String httpGet(String url, Map<String, String> params){
		HttpURLConnection conn = null;
		try {
			StringBuilder query = new StringBuilder();
			// Keys and values are URL-encoded, so {"data":"a b"} becomes data=a+b. With no params
			// the URL still ends in "?", and the pair order follows the map's iteration.
			for(Map.Entry<String, String> param : params.entrySet()){
				if(query.length() > 0){
					query.append('&');
				}
				query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url + "?" + query).openConnection();
			conn.setConnectTimeout(10000);
			// Allows 10 s each for connecting and reading; a timeout lands in the catch and
			// returns null.
			conn.setReadTimeout(10000);
			if(conn.getResponseCode() != HttpURLConnection.HTTP_OK){
				Log.e(TAG, "http get failed. code:" + conn.getResponseCode() + " url:" + url);
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			// readLine strips line breaks, so a multi-line body comes back joined on one line.
			while((line = reader.readLine()) != null){
				body.append(line);
			}
			reader.close();
			return body.toString();
		} catch (Exception e) {
			Log.e(TAG, "http get failed. url:" + url, e);
			return null;
		} finally {
			if(conn != null){
				conn.disconnect();
			}
		}
	}

	public static void pushData(String url, String json){
		dataQueue.add(new String[]{url, json});
	}

	/**
	 * Sends everything queued, as the "data" param, from a background thread.
	 */
	public static void startThread(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] item;
				// Each call starts its own thread. Concurrent drains share the queue, and poll
				// hands each item to just one of them. The response is discarded, and a failed
				// send is not requeued.
				while((item = dataQueue.poll()) != null){
					Map<String, String> params = new HashMap<String, String>();
					params.put("data", item[1]);
					httpGet(item[0], params);
				}
			}
		}).start();
	}

	public static void startSendRoleThread(){
		// Runs the same drain as startThread, so role data goes through the same queue.
		startThread();
	}
}
