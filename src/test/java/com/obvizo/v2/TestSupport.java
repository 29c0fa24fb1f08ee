package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.activities.MainActivity;
import com.obvizo.v2.data.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: their own settings and feeds, loaded through the app's own entries, and
 * the app started as the launcher starts it.
 */
public class TestSupport {

	public static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Writes a feed of one article per title ("url" http://news.test/<title>) and gives its file:
	 * URL.
	 */
	public static String feed(String... titles) throws Exception {
		ObjectNode feed = JSON.createObjectNode();
		ArrayNode items = feed.putArray("items");
		for (String title : titles) {
			items.addObject().put("id", title).put("type", "article").put("title", title)
					.put("summary", "Summary of " + title).put("author", "Ann").put("date", "2026-12-01")
					.put("url", "http://news.test/" + title.replace(' ', '-'));
		}
		File file = File.createTempFile("feed", ".json");
		file.deleteOnExit();
		JSON.writeValue(file, feed);
		return file.toURI().toString();
	}

	/**
	 * A section of the given template on the given feed, with the keys the caller adds.
	 */
	public static ObjectNode section(String template, String feedUrl) {
		return JSON.createObjectNode().put("template", template).put("title", template).put("url", feedUrl)
				.put("showSummary", true).put("showThumb", true);
	}

	/**
	 * Loads {"gbsettings": {"sections": {id: section}, "ads": ads}} as the app's settings.
	 */
	public static void loadSettings(String sectionId, ObjectNode section, ArrayNode ads) {
		ObjectNode settings = JSON.createObjectNode();
		ObjectNode gbsettings = settings.putObject("gbsettings");
		gbsettings.putObject("sections").set(sectionId, section);
		gbsettings.set("ads", ads == null ? JSON.createArrayNode() : ads);
		Settings.loadSettings(settings.toString());
	}

	public static ActivityController<MainActivity> startMain(String sectionId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra(MainActivity.EXTRA_SECTION_ID, sectionId);
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/**
	 * Runs the main looper until the condition holds, while background tasks go on; 10 s at most.
	 */
	public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}
}
