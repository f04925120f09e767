/*
 * Tests online parameters and statistics against a stub server on port 18630. The server serves
 * target/cop.json, and its output is captured in stats. The served file is rewritten inside a test
 * and set back to ONLINE afterwards, because one server and file serve the whole class.
 */
package cn.norrovia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import cn.norrovia.module.sdk.ULOppoAdv;
import cn.norrovia.stubs.ULStubServer;

public class CopStatTest extends GameTestBase {

	/**
	 * Sets the interstitial cooldown to 2100 and blanks the banner and video ids; the first test
	 * expects those three opens to fail.
	 */
	private static final String ONLINE = "{\"s_sdk_adv_oppo_inter_request_cd\": 2100, \"s_sdk_adv_oppo_bannerid\": \"\", \"s_sdk_adv_oppo_videoid\": \"\"}";
	private static final File copFile = new File("target/cop.json");
	private static final ByteArrayOutputStream stats = new ByteArrayOutputStream();
	private static HttpServer server;

	private static void serve(String json) throws IOException {
		Files.write(copFile.toPath(), json.getBytes("UTF-8"));
	}

	@BeforeClass
	public static void startServer() throws IOException {
		serve(ONLINE);
		server = ULStubServer.start(18630, copFile, new PrintStream(stats, true));
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void onlineParamsWinOverTheConfig() {
		// A last show 3000 ms ago is past the online 2100 ms cooldown, so the interstitial is
		// expected to show.
		ULOppoAdv.showInterstitialAdvLastTick = System.currentTimeMillis() - 3000;
		game.openAdv("inter");
		game.openAdv("banner");
		game.openAdv("bannerTop");
		game.openAdv("video");
		idle(1000);
		assertEquals(Arrays.asList("open inter ready", "open inter show", "open banner failed", "open bannerTop failed",
				"open video failed"), game.results);
	}

	@Test
	public void onlineCooldownIsClampedAndANonNumberFallsBack() throws IOException {
		// 500 is below the 2100 minimum and is raised to it; next, "x" cannot be parsed and falls
		// back to the 10000 default.
		serve("{\"s_sdk_adv_oppo_inter_request_cd\": 500}");
		ULCop.loadCop();
		assertEquals(2100, ULCop.getCopIntRange(ULCop.ADV_OPPO_INTER_REQUEST_CD, 10000, 2100, 60000));
		serve("{\"s_sdk_adv_oppo_inter_request_cd\": \"x\"}");
		ULCop.loadCop();
		assertEquals(10000, ULCop.getCopIntRange(ULCop.ADV_OPPO_INTER_REQUEST_CD, 10000, 2100, 60000));
		// Restores the shared file for the other tests in the class.
		serve(ONLINE);
	}

	@Test
	public void statsRecordsReachTheServer() throws InterruptedException {
		startSplash();
		game.openAdv("banner");
		idle(1000);
		// A real sleep, because records go out on the executor thread, which idling the looper
		// does not drive.
		Thread.sleep(1000);
		assertTrue(stats.toString().contains("stat: 3,ULOppoAdv,splash,branchAdvRequest,,1,splash,,"));
		assertTrue(stats.toString().contains("stat: 3,ULOppoAdv,banner,branchAdvRequest,,2,banner,game,"));
	}
}
