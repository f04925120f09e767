/*
 * Callbacks that mirror the game activity's lifecycle, plus new intents, activity results,
 * configuration changes and the back button, for modules to implement.
 */
package cn.norrovia.core.myinterface;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏Activity的生命周期
 */
public interface ULILifeCycle {

	void onCreate();

	void onAttachedToWindow();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onConfigurationChanged(Configuration newConfig);

	void onBackPressed();
}
