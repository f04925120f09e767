/*
 * Registers handlers for open and close ad results, hands this Activity to NorroViaManager, sends
 * ad requests as "/c/openAdv" events tagged "game", and appends each result to results.
 */
package cn.norrovia.game;

import android.app.Activity;
import android.os.Bundle;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;

import cn.norrovia.core.NorroViaManager;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

/**
 * The game's part (the caller): it hands its Activity to the SDK, asks for ads and keeps their results.
 */
public class GameActivity extends Activity {

	public final ArrayList<String> results = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both listeners are added before NorroViaManager.onCreate, so a result dispatched during
		// that call is already caught.
		ULEventDispatcher.getInstance().addEventListener("/c/openAdvResult", 0, event -> onResult("open", event));
		ULEventDispatcher.getInstance().addEventListener("/c/closeAdvResult", 0, event -> onResult("close", event));
		NorroViaManager.onCreate(this);
	}

	private void onResult(String request, ULEvent event) {
		// The event data must be a JsonObject with string "advId" and "state" fields, or this
		// handler throws.
		JsonObject result = (JsonObject) event.data;
		// For example, request "close", advId "b1" and state "ok" add "close b1 ok".
		results.add(request + " " + result.get("advId").asString() + " " + result.get("state").asString());
	}

	public void openAdv(String advId) {
		ULEventDispatcher.getInstance().dispatchEventWith("/c/openAdv", new JsonObject().add("advId", advId).add("tag", "game"));
	}

	@Override
	protected void onDestroy() {
		NorroViaManager.onDestroy();
		super.onDestroy();
	}
}
