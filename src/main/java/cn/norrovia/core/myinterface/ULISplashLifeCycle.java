/*
 * Splash-screen lifecycle callbacks. ULSplashActivity calls each one on every module that
 * implements this interface, in module list order.
 */
package cn.norrovia.core.myinterface;

import android.content.Intent;

/**
 * ULSplashActivity的生命周期,转发给实现此接口的模块
 */
public interface ULISplashLifeCycle {

	void onSplashCreate();

	void onSplashStart();

	void onSplashRestart();

	void onSplashResume();

	void onSplashPause();

	void onSplashStop();

	void onSplashDestroy();

	void onSplashActivityResult(int requestCode, int resultCode, Intent data);
}
