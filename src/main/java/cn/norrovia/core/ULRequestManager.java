/*
 * Tracks requests still waiting for a show or failed outcome. Each one is a string made of the
 * path followed directly by the advId.
 */
package cn.norrovia.core;

import com.eclipsesource.json.JsonObject;

import java.util.HashSet;

import cn.norrovia.utils.ULTool;

public class ULRequestManager {

	// 还没有show或failed结果的请求: path + advId
	static final HashSet<String> requestTasks = new HashSet<>();

	static void setRequestTaskState(String path, JsonObject json, boolean state) {
		// Example: path /c/openAdv with advId banner gives /c/openAdvbanner. It is a set, so
		// repeated requests for one advId count once and one removal clears them.
		String task = path + ULTool.GetJsonVal(json, "advId", "");
		if (state) {
			requestTasks.add(task);
		} else {
			requestTasks.remove(task);
		}
	}

	public static boolean getRequestTaskState(String path, JsonObject json) {
		return requestTasks.contains(path + ULTool.GetJsonVal(json, "advId", ""));
	}
}
