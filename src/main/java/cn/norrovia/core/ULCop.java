/*
 * Fetches online parameters once on a background thread, and lets readers block briefly until the
 * fetch ends; a latch links the two.
 */
package cn.norrovia.core;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.norrovia.utils.ULTool;

/**
 * 在线参数: 启动时从配置的地址拉取一次,其值优先于配置
 */
public class ULCop {

	private final static String TAG = "ULCop";
	public final static String ADV_OPPO_INTER_REQUEST_CD = "s_sdk_adv_oppo_inter_request_cd";
	private static JsonObject copJsonObject = new JsonObject();
	/**
	 * Starts at count zero, so a read before any loadCop returns at once with the empty object.
	 */
	private static CountDownLatch loadLatch = new CountDownLatch(0);

	// 在子线程拉取,读取时最多等3秒
	public static void loadCop() {
		// Reset before the fetch, so a reload never serves values from the previous response.
		copJsonObject = new JsonObject();
		// Each load gets its own latch, and the thread counts down only the one it captured. An
		// older fetch that finishes late therefore cannot release readers waiting on a newer one.
		final CountDownLatch latch = loadLatch = new CountDownLatch(1);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String url = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_cop_url", "");
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(2000);
					connection.setReadTimeout(2000);
					try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
						copJsonObject = Json.parse(reader).asObject();
					}
					ULLog.i(TAG, "cop loaded: " + copJsonObject);
				} catch (Exception e) {
					ULLog.e(TAG, "cop load error:" + e);
				}
				// Counted down after success and failure alike, so readers wait only until the
				// fetch ends or 3 s pass.
				latch.countDown();
			}
		}).start();
	}

	public static JsonObject getCopJsonObject() {
		try {
			// A timeout is not reported; the caller gets whatever object is present, which may
			// still be empty.
			loadLatch.await(3, TimeUnit.SECONDS);
		} catch (InterruptedException ignored) {
		}
		return copJsonObject;
	}

	// 无值或非数字时为def,否则限制在min..max
	public static int getCopIntRange(String key, int def, int min, int max) {
		try {
			// Example: a value of 500 with min 2100 and max 60000 gives 2100. A numeric JSON value
			// arrives as its text, "500", through GetJsonVal. A missing key or a value such as "x"
			// throws NumberFormatException and yields def.
			return Math.max(min, Math.min(max, Integer.parseInt(ULTool.GetJsonVal(getCopJsonObject(), key, ""))));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
