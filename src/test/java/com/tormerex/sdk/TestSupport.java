package com.tormerex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tormerex.sdk.extendsdata.ManagerData;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Serves stubs/server as the house-ads server at R.string.url_data, and runs the main looper.
 */
class TestSupport {
	/** The server answers 503 while down. */
	static volatile boolean down;
	/** Served in place of ads.json when set. */
	static volatile String data;
	private static HttpServer server;

	static void startServer() throws Exception {
		down = false;
		data = null;
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
		server.createContext("/", exchange -> {
			Path file = Paths.get("stubs/server", exchange.getRequestURI().getPath());
			byte[] body = down || !Files.isRegularFile(file) ? null
					: data != null && file.endsWith("ads.json") ? data.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file);
			exchange.sendResponseHeaders(body == null ? 503 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	/** Runs the main looper in steps of 100 ms, of its clock and of real time, until condition holds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int step = 0; !condition.getAsBoolean(); step++) {
			assertTrue("timed out", step < 150);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
	}

	/** Waits until the manager holds the three house ads of stubs/server. */
	static void waitForData(AdManger adManger) throws Exception {
		ManagerData managerData = get(adManger, "managerData");
		waitFor(() -> managerData.listAdvInfors.size() == 3);
	}

	/** The address of the next activity the activity started: a market page. */
	static String nextMarketPage(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A private field, read for the test's checks. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object object, String name) throws Exception {
		for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
