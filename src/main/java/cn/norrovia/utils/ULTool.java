/*
 * Shared helpers for reading JSON values with defaults, preferring online parameters over the
 * config, random choice from a split list, and small conversions.
 */
package cn.norrovia.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Random;

import cn.norrovia.core.ULConfig;
import cn.norrovia.core.ULCop;

public class ULTool {

	private static final Random random = new Random();

	// obj为null或无此值时返回def,非字符串的值返回其json文本
	public static String GetJsonVal(JsonObject obj, String key, String def) {
		JsonValue value = obj == null ? null : obj.get(key);
		if (value == null || value.isNull()) {
			return def;
		}
		// Example: {"cd": 2100} read as a string gives "2100", which ULCop.getCopIntRange then
		// parses.
		return value.isString() ? value.asString() : value.toString();
	}

	public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean def) {
		JsonValue value = obj == null ? null : obj.get(key);
		// Only a real JSON boolean counts; the string "true" yields def.
		return value != null && value.isBoolean() ? value.asBoolean() : def;
	}

	// 在线参数优先,其次配置,都没有时为def
	public static String getCopOrConfigString(String key, String def) {
		// The config value becomes the default for the online lookup. This call can block for up
		// to 3 s while online parameters load.
		return GetJsonVal(ULCop.getCopJsonObject(), key, GetJsonVal(ULConfig.getConfigJsonObject(), key, def));
	}

	// 按regex分割后随机取一个
	public static String getRandomParamBySplit(String str, String regex) {
		// Example: "a,b" split on "," gives two items, and one is picked with equal chance. A
		// string with no match comes back whole.
		String[] params = str.split(regex);
		return params[random.nextInt(params.length)];
	}

	/**
	 * Varargs only gather the arguments; the same array is returned.
	 */
	public static String[] getStrArray(String... strings) {
		return strings;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
