package com.selvoza.edu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server stand-in once on the port that surefire gives, and waits for Volley's answers on the main looper. */
public final class StandIn {

	public static StubServer start() {
		return StubServer.start(Integer.getInteger("stub.port", 18080));
	}

	/** Idles the main looper until done holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the stand-in");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
