package com.selvoza.edu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.json.JSONObject;

import stubserver.StubServer;

/** Starts the server stand-in once on the port that surefire gives, and waits for Volley's answers on the main looper. */
public final class StandIn {

	public static StubServer start() {
		// Uses the port given in the stub.port system property, falling back to 18080.
		return StubServer.start(Integer.getInteger("stub.port", 18080));
	}

	/** Sends one request through the app's HttpUtils and idles until its answer is back. */
	public static JSONObject answer(Consumer<Response.Listener<JSONObject>> request) {
		AtomicReference<JSONObject> answer = new AtomicReference<JSONObject>();
		// The answer is only seen once set is called with a non-null value, so a null answer waits
		// until the timeout.
		request.accept(answer::set);
		idleUntil(() -> answer.get() != null);
		return answer.get();
	}

	/** Idles the main looper until done holds, for ten seconds at most. */
	public static void idleUntil(BooleanSupplier done) {
		// The deadline is 10 s of real time from the start of the wait.
		long deadline = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting for the stand-in");
			}
			// Volley delivers its answers on the main looper, so they arrive only when its queued
			// tasks are run here.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The short sleep lets the network thread make progress between idles.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt is turned into a test failure.
				throw new AssertionError(e);
			}
		}
	}
}
