package cn.norrovia.core;

import org.junit.Test;

/** The start (README): the game runs as Android runs it, for what the SDK logs; no test. */
public class GameStart extends GameTestBase {

	@Test
	public void start() throws InterruptedException {
		startSplash();
		idle(5000);
		game.openAdv("banner");
		idle(1000);
		Thread.sleep(1000);
	}
}
