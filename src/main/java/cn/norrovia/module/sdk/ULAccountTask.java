/*
 * Statistics sender. It listens for eventULAccountTask records and POSTs each one to the
 * configured stat address. A single-thread executor sends them one at a time in arrival order, so
 * the caller never waits on the network.
 */
package cn.norrovia.module.sdk;

import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

/**
 * 统计: 每条记录POST到配置的统计地址
 */
public class ULAccountTask {

	private final static String ULTAG = "ULAccountTask";
	private static final ExecutorService postExecutor = Executors.newSingleThreadExecutor();

	public ULAccountTask() {
		// Priority -1 puts this below the default 0, so listeners at 0 receive the record first
		// and can stop it from reaching the sender.
		ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", -1, new ULEvent.EventCallBack() {

			@Override
			public void callEvent(ULEvent event) {
				postData((String[]) event.data);
			}
		});
	}

	/**
	 * 在子线程按顺序发送,一条记录是逗号连接的各项
	 */
	public static void postData(String[] data) {
		// Example: {"3", "ULOppoAdv", "video", "failed"} becomes 3,ULOppoAdv,video,failed. Empty
		// items leave adjacent commas, as in the records the tests look for.
		final String record = TextUtils.join(",", data);
		postExecutor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					String url = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_stat_url", "");
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(2000);
					connection.setDoOutput(true);
					connection.getOutputStream().write(record.getBytes("UTF-8"));
					// Reading the response code makes the request complete. A failure is only
					// logged, and the record is not retried.
					ULLog.d(ULTAG, "postData " + connection.getResponseCode() + ": " + record);
					connection.disconnect();
				} catch (Exception e) {
					ULLog.e(ULTAG, "postData error:" + e + ", " + record);
				}
			}
		});
	}
}
