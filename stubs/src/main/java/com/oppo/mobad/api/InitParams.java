package com.oppo.mobad.api;

/** Stand-in for the Oppo ad SDK, not the real SDK: init parameters; the stand-in has no debug mode. */
public class InitParams {

	public static class Builder {

		public Builder setDebug(boolean debug) {
			return this;
		}

		public InitParams build() {
			return new InitParams();
		}
	}
}
