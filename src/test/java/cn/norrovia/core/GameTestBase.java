/*
 * Base for the Robolectric tests. Each test resets the Oppo module's static init flag and
 * interstitial timestamp, then starts a fresh GameActivity through setup; afterwards the game is
 * destroyed unless the test already did so.
 */
package cn.norrovia.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eclipsesource.json.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.game.GameActivity;
import cn.norrovia.module.sdk.ULOppoAdv;

/** Starts the game as a new process would, and ends it after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	ActivityController<GameActivity> gameController;
	GameActivity game;

	@Before
	public void startGame() {
		ULOppoAdv.oppoAdvInitFlag = false;
		ULOppoAdv.showInterstitialAdvLastTick = 0;
		gameController = Robolectric.buildActivity(GameActivity.class).setup();
		game = gameController.get();
	}

	@After
	public void endGame() {
		// Skipped when a test has already destroyed the game, as destroyDisposesTheModules does.
		if (!game.isDestroyed()) {
			gameController.destroy();
		}
	}

	/**
	 * Advances the main looper's clock and runs the tasks due within that time; idle(0) runs only
	 * what is already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void dispatch(String type, String advId) {
		ULEventDispatcher.getInstance().dispatchEventWith(type, new JsonObject().add("advId", advId));
	}

	ActivityController<ULSplashActivity> startSplash() {
		// Launches the splash from the intent the game started in NorroViaManager.onCreate;
		// getNextStartedActivity takes that intent off the queue, so it works once per test.
		return Robolectric.buildActivity(ULSplashActivity.class, shadowOf(game).getNextStartedActivity()).setup();
	}
}
