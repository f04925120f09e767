/*
 * Holds the SDK config parsed from a JSON asset. Until initConfig succeeds, or after a read or
 * parse failure, callers get an empty object rather than null.
 */
package cn.norrovia.core;

import android.content.Context;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;

public class ULConfig {

	private final static String TAG = "ULConfig";
	private static JsonObject configJsonObject = new JsonObject();

	/**
	 * SDK配置: assets里的一个json文件
	 */
	public static void initConfig(Context context) {
		try (Reader reader = new InputStreamReader(context.getAssets().open("norrovia_config.json"), "UTF-8")) {
			configJsonObject = Json.parse(reader).asObject();
			ULLog.i(TAG, "config loaded: " + configJsonObject.names());
		} catch (Exception e) {
			ULLog.e(TAG, "config load error:" + e);
		}
	}

	public static JsonObject getConfigJsonObject() {
		return configJsonObject;
	}
}
