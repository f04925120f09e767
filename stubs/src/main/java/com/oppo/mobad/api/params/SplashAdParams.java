package com.oppo.mobad.api.params;

/** Stand-in for the Oppo ad SDK, not the real SDK: splash parameters; the stand-in loads at once and shows no text. */
public class SplashAdParams {

	public static class Builder {

		public Builder setFetchTimeout(long fetchTimeout) {
			return this;
		}

		public Builder setTitle(String title) {
			return this;
		}

		public Builder setDesc(String desc) {
			return this;
		}

		public SplashAdParams build() {
			return new SplashAdParams();
		}
	}
}
