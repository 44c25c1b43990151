// The README's start command, the host's part, not a test: starts one screen of the app in
// Robolectric against the SchoolServer stand-in loaded with a data file, with the preferences that
// the sign-in and binding screens would leave taken from its "prefs", and prints what the screen
// shows: visible texts, list rows, the last toast and dialog, and the activity it started.
// Arguments: <screen> [--es name text] [--esa name text,text] [--ei name number] [--data file.json]
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.telnoza.szdt_v2.adapter.CommPublishPicAdapter;
import com.cn.telnoza.szdt_v2.adapter.CommunityAdapter;
import com.cn.telnoza.szdt_v2.adapter.CommunityDetailAdapter;
import com.cn.telnoza.szdt_v2.bean.CommunityCommentBean;
import com.cn.telnoza.szdt_v2.bean.CommunityListBean;
import com.cn.telnoza.szdt_v2.util.GridImgAdapter;
import com.cn.telnoza.szdt_v2.util.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Launch {

	public static void main(String[] args) {
		System.setProperty("launch.args", String.join("\u0000", args));
		Result result = JUnitCore.runClasses(Launch.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void show() throws Exception {
		List<String> args = Arrays.asList(System.getProperty("launch.args").split("\u0000"));
		String screen = args.get(0);
		int data = args.indexOf("--data");
		SchoolServer server = new SchoolServer(new File(data < 0 ? "stubs/data/sample.json" : args.get(data + 1)));
		server.start();
		Activity host = Robolectric.setupActivity(Activity.class);
		for (Map.Entry<String, com.google.gson.JsonElement> pref : server.get("prefs").entrySet()) {
			SharedPreferencesUtil.saveStringData(host, pref.getKey(), pref.getValue().getAsString());
		}
		Gson gson = new Gson();
		Activity shown = host;
		Adapter adapter = null;
		if (screen.endsWith("Fragment") || screen.equals("CourseFragmentNoOpen")) {
			Fragment fragment = (Fragment) Class.forName("com.cn.telnoza.szdt_v2.fragment." + screen).newInstance();
			host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		} else if (screen.startsWith("Community")) {
			adapter = screen.equals("CommunityAdapter")
					? new CommunityAdapter(host, gson.<List<CommunityListBean>>fromJson(server.records("posts"),
							new TypeToken<List<CommunityListBean>>() {}.getType()))
					: new CommunityDetailAdapter(host, gson.<List<CommunityCommentBean.CommentList>>fromJson(
							server.records("postComments"), new TypeToken<List<CommunityCommentBean.CommentList>>() {}.getType()));
		} else if (screen.endsWith("Adapter")) {
			List<String> pictures = gson.fromJson(server.records("pictures"), new TypeToken<List<String>>() {}.getType());
			adapter = screen.equals("GridImgAdapter") ? new GridImgAdapter(host, pictures) : new CommPublishPicAdapter(host, pictures);
		} else {
			Intent intent = new Intent().setClassName(host, "com.cn.telnoza.szdt_qdyx." + screen);
			for (int i = 1; i < args.size() - 2; i++) {
				if (args.get(i).equals("--es")) {
					intent.putExtra(args.get(i + 1), args.get(i + 2));
				} else if (args.get(i).equals("--esa")) {
					intent.putExtra(args.get(i + 1), args.get(i + 2).split(","));
				} else if (args.get(i).equals("--ei")) {
					intent.putExtra(args.get(i + 1), Integer.parseInt(args.get(i + 2)));
				}
			}
			shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		}
		if (adapter != null) {
			AbsListView list = adapter instanceof CommunityAdapter || adapter instanceof CommunityDetailAdapter
					? new ListView(host) : new GridView(host);
			list.setAdapter((android.widget.ListAdapter) adapter);
			host.setContentView(list);
		}
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("== " + screen);
		print(shown.findViewById(android.R.id.content), "");
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		Intent started = shadowOf(shown).getNextStartedActivity();
		if (started != null) {
			System.out.println("started: " + started.getComponent().getShortClassName() + " " + started.getExtras());
		}
		server.stop();
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + "picture");
		} else if (view instanceof android.widget.VideoView) {
			System.out.println(indent + "video " + shadowOf((android.widget.VideoView) view).getVideoPath() + " from "
					+ ((android.widget.VideoView) view).getCurrentPosition() + " ms");
		} else if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
			AbsListView list = (AbsListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "row " + (i + 1) + ":");
				print(list.getAdapter().getView(i, null, list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
