/*
 * Helpers the activity tests share. serve writes the test's JSON and files into a new temporary
 * folder and starts a SchoolServer on it. signIn and offline set the state that the screens read.
 * waitFor and settle sleep and drain the main looper so that callbacks of background requests run.
 * show, text and rows reach into views.
 */
package com.cn.telnoza;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stub.SchoolServer;

/** What the tests share: the server stand-in with the test's data, the signed-in user, waiting. */
public class Host {

	private static SchoolServer server;

	/** Serves this data (JSON, quotes may be single) and files, each holding its own name. */
	public static SchoolServer serve(String json, String... files) throws Exception {
		// A static field keeps the server across tests, so the previous test's server is stopped
		// and only one runs at a time.
		if (server != null) {
			server.stop();
		}
		File dir = Files.createTempDirectory("school").toFile();
		new File(dir, "files").mkdir();
		for (String name : files) {
			// Each file's content is its own name, so downloaded files can be told apart by their
			// bytes.
			Files.write(new File(dir, "files/" + name).toPath(), name.getBytes(StandardCharsets.UTF_8));
		}
		File data = new File(dir, "data.json");
		Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
		server = new SchoolServer(data);
		server.start();
		return server;
	}

	/** The preferences that sign-in and binding leave: user 1001, child 31. */
	public static void signIn() {
		// These keys go into the same "config" preferences file that the app reads through
		// SharedPreferencesUtil.
		for (String[] pref : new String[][] { { "userId", "1001" }, { "userType", "1" },
				{ "nickName", "小雨妈妈" }, { "stuId", "31" } }) {
			SharedPreferencesUtil.saveStringData(RuntimeEnvironment.getApplication(), pref[0], pref[1]);
		}
	}

	public static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		// With no active network, NetWorkUtil.hasNetWork returns 0.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Runs the main thread until condition holds, the server answering meanwhile. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Runs at most 250 rounds of 20 ms, about five seconds. The condition is checked before
		// each sleep, so a condition that already holds costs nothing.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The condition is checked once more after the last round, so one that became true during
		// it still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Runs the main thread a while, for what should not happen. */
	public static void settle() throws InterruptedException {
		// Waits a fixed 25 rounds of 20 ms, half a second, with no condition, so the test can then
		// check that nothing changed.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Adds the fragment to a plain activity, as its container would. */
	public static Activity show(Fragment fragment) {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// commitNow runs the fragment's lifecycle at once, so onCreateView and onActivityCreated
		// have both run when this returns.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return activity;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Rows of the list's own adapter, header and footer views left out. */
	public static int rows(ListView list) {
		// A list with no adapter counts 0. With one header and two comments getCount is 3, so rows
		// gives 2.
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
