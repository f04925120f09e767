/*
 * Keeps the process-wide Application and loads the config before the online parameters, because
 * ULCop reads its fetch address from the config.
 */
package cn.norrovia.core;

import android.app.Application;

public class ULApplication extends Application {

	private static Application mApplication;

	public static Application getMApplication() {
		return mApplication;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;
		ULConfig.initConfig(this);
		ULCop.loadCop();
	}
}
