/*
 * Drives DalroNexActivity under Robolectric and checks what it shows and plays as the user browses
 * figures with the switch, enters the last one by tapping the figure, fires the switch and closes
 * the dialogs that follow. Each test starts a local horoscope server in setUp and builds the
 * activity through start(). It then reads state back through Robolectric shadows: which drawable
 * resource an ImageView was made from, which raw resource a MediaPlayer plays, and the latest
 * dialog, toast and vibration. Every sound is reported as 500 ms long, so idling the main looper
 * for 2 seconds lets any one of them run to its end.
 */
package jp.com.DalroNex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import horoscope.HoroscopeServer;

@RunWith(RobolectricTestRunner.class)
public class DalroNexActivityTest {
	/**
	 * Number of switch taps from the first figure needed to reach the scorpion figure, as the
	 * browsing tests assert; LIBRA is one tap further.
	 */
	private static final int SCORPION = 13;
	private static final int LIBRA = 14;

	/**
	 * Kept so tearDown can free port 80 for the next test; null once a test has already stopped
	 * it.
	 */
	private HttpServer server;
	private ActivityController<DalroNexActivity> controller;
	private DalroNexActivity activity;

	@Before
	public void setUp() throws Exception {
		server = HoroscopeServer.start();
		// Reports every media source as 500 ms long with no preparation delay, so players prepare
		// at once and finish within the 2-second looper idles used below.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@After
	public void tearDown() {
		if (server != null) {
			// A zero delay closes the server at once, so the next test can bind port 80 again.
			server.stop(0);
		}
	}

	private void start() {
		// setup() runs the activity through create, start, resume and visible, so its views and
		// players exist before any assertion.
		controller = Robolectric.buildActivity(DalroNexActivity.class).setup();
		activity = controller.get();
	}

	private View figure() {
		return activity.findViewById(R.id.zodiarts);
	}

	private View switchView() {
		return activity.findViewById(R.id.z_switch);
	}

	private static int picture(View view) {
		// Gives the resource id that the ImageView's drawable was loaded from; a view that is not
		// an ImageView fails with ClassCastException.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private MediaPlayer player(String field) {
		// Reads the private field as it is at this moment; tests fetch mp_bgm again after each
		// transition because they expect a different player there, while an earlier reference
		// still points to the old one.
		return ReflectionHelpers.getField(activity, field);
	}

	private static int sound(MediaPlayer player) {
		return shadowOf(player).getSourceResId();
	}

	/**
	 * Each tap moves one figure forward; 25 taps lead back to the first figure, as
	 * browsingWrapsToTheFirstFigureAfterTheLast asserts.
	 */
	private void browse(int taps) {
		for (int i = 0; i < taps; i++) {
			switchView().performClick();
		}
	}

	/** Enters the last one on the figure shown, fires the switch and lets the switch-on sound end. */
	private AlertDialog fire() {
		figure().performClick();
		switchView().performClick();
		// Two seconds covers the 500 ms switch-on sound, after which the description AlertDialog
		// is expected to be the latest dialog.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String stars(int rate) {
		// Slides a five-character window along five filled and then five empty stars: rate 3 takes
		// characters 2 to 6, giving three filled and two empty; a rate outside 0 to 5 throws
		// StringIndexOutOfBoundsException.
		return "★★★★★☆☆☆☆☆".substring(5 - rate, 10 - rate);
	}

	private void pressOk(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the click posted to the main looper before the test asserts.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startShowsTheFirstFigureFullScreenWithBrowseMusic() {
		start();
		// FLAG_FULLSCREEN is one bit among the window flags, so it is tested by masking.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals(R.drawable.switcher_orion, picture(figure()));
		assertEquals(R.drawable.switch01, picture(switchView()));
		MediaPlayer bgm = player("mp_bgm");
		assertEquals(R.raw.bgm_zodiarts, sound(bgm));
		assertTrue(bgm.isPlaying());
		assertTrue(bgm.isLooping());
	}

	@Test
	public void tappingTheSwitchShowsTheNextFigureWithItsSwitch() {
		start();
		browse(1);
		assertEquals(R.drawable.switcher_chameleon, picture(figure()));
		assertEquals(R.drawable.switch01, picture(switchView()));
		// With the tap above, this makes SCORPION taps in all.
		browse(SCORPION - 1);
		assertEquals(R.drawable.switcher_scorpion, picture(figure()));
		// The earlier figures share switch01, but the test expects these figures each to bring
		// their own switch image.
		assertEquals(R.drawable.switch_h01, picture(switchView()));
		browse(1);
		assertEquals(R.drawable.switcher_libra, picture(figure()));
		assertEquals(R.drawable.switch_h02, picture(switchView()));
		browse(1);
		assertEquals(R.drawable.switcher_cancer, picture(figure()));
		assertEquals(R.drawable.switch_h00, picture(switchView()));
	}

	@Test
	public void browsingWrapsToTheFirstFigureAfterTheLast() {
		start();
		// Twenty-four taps reach the last figure, so the cycle holds 25 figures.
		browse(24);
		assertEquals(R.drawable.switcher_pisces, picture(figure()));
		browse(1);
		assertEquals(R.drawable.switcher_orion, picture(figure()));
		assertEquals(R.drawable.switch01, picture(switchView()));
	}

	@Test
	public void tappingTheFigureEntersTheLastOne() {
		start();
		MediaPlayer browseMusic = player("mp_bgm");
		figure().performClick();
		assertEquals(R.drawable.switch02, picture(switchView()));
		assertFalse(browseMusic.isPlaying());
		MediaPlayer narration = player("mp_lastone");
		assertEquals(R.raw.lastone, sound(narration));
		assertTrue(narration.isPlaying());
		// The figure tap leaves the old browse player stopped and puts a new player in mp_bgm,
		// which waits while the narration plays.
		MediaPlayer lastOneMusic = player("mp_bgm");
		assertEquals(R.raw.bgm_lastone, sound(lastOneMusic));
		assertFalse(lastOneMusic.isPlaying());

		// Once the 500 ms narration ends within the 2-second idle, the last-one music is expected
		// to start and loop.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(lastOneMusic.isPlaying());
		assertTrue(lastOneMusic.isLooping());
	}

	@Test
	public void aSignFigureKeepsItsSwitchInTheLastOne() {
		start();
		browse(SCORPION);
		figure().performClick();
		// Entering keeps the scorpion switch instead of changing to switch02 as the first figure
		// does, while the narration stays the same.
		assertEquals(R.drawable.switch_h01, picture(switchView()));
		assertEquals(R.raw.lastone, sound(player("mp_lastone")));
	}

	@Test
	public void firingTheSwitchVibratesShowsTheEffectAndThenTheDescription() {
		start();
		figure().performClick();
		switchView().performClick();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow records the length of the last vibration in milliseconds.
		assertEquals(150, shadowOf(vibrator).getMilliseconds());
		Dialog effect = ShadowDialog.getLatestDialog();
		assertTrue(effect.isShowing());
		// The effect dialog's image is the first child of its content frame.
		ViewGroup content = effect.findViewById(android.R.id.content);
		assertEquals(R.drawable.img_orion, picture(content.getChildAt(0)));
		assertEquals("大文字ぃ、貴様だけは許さない！", ShadowToast.getTextOfLatestToast());
		MediaPlayer switchOn = player("mp_lastone_on");
		assertEquals(R.raw.lastone_on, sound(switchOn));
		assertTrue(switchOn.isPlaying());

		// After the 500 ms switch-on sound, the effect is expected to close and the description
		// AlertDialog to take its place as the latest dialog.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertFalse(effect.isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
	}

	@Test
	public void theDescriptionDialogShowsTheFigureAndOkGoesBackToBrowsing() {
		start();
		AlertDialog dialog = fire();
		assertTrue(dialog.isShowing());
		assertEquals(R.drawable.sttl_orion, picture(dialog.findViewById(R.id.name)));
		assertEquals(R.drawable.zodiarts_orion, picture(dialog.findViewById(R.id.dialog_zodiarts)));
		assertTrue(text(dialog, R.id.episode).startsWith("アメフト部の三浦俊也"));
		MediaPlayer lastOneMusic = player("mp_bgm");
		assertTrue(lastOneMusic.isPlaying());

		pressOk(dialog);
		assertFalse(dialog.isShowing());
		// OK stops the last-one player, and the test expects a new browse-music player in mp_bgm,
		// with the browser back on the first figure and its default switch.
		assertFalse(lastOneMusic.isPlaying());
		MediaPlayer browseMusic = player("mp_bgm");
		assertEquals(R.raw.bgm_zodiarts, sound(browseMusic));
		assertTrue(browseMusic.isPlaying());
		assertEquals(R.drawable.switcher_orion, picture(figure()));
		assertEquals(R.drawable.switch01, picture(switchView()));
	}

	@Test
	public void theHoroscopeDialogShowsTodaysFortuneAndOkReturnsToTheSameFigure() throws Exception {
		start();
		// The first start loads the app's classes, so that what follows the fetch in the second start stays
		// well under getData's 1000 ms read timeout. The second start runs while an unfinished request holds
		// the stand-in (it answers one at a time): the app's own request is answered only after the start.
		try (Socket earlier = new Socket("127.0.0.1", 80)) {
			earlier.getOutputStream().write("GET / HTTP/1.0\r\n".getBytes(StandardCharsets.US_ASCII));
			start();
		}
		// Polls every 10 ms, for about 3 seconds at most, until rootObject is no longer null.
		for (int i = 0; i < 300 && ReflectionHelpers.getField(activity, "rootObject") == null; i++) {
			Thread.sleep(10);
		}
		browse(LIBRA);
		AlertDialog dialog = fire();
		assertEquals(R.drawable.sttl_libra, picture(dialog.findViewById(R.id.name)));
		assertEquals(R.drawable.horoscopes_libra, picture(dialog.findViewById(R.id.dialog_zodiarts)));

		Calendar today = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the + 1; the zero padding matches the YYYY/MM/DD
		// form used by the server path and the JSON key.
		String date = String.format("%04d/%02d/%02d", today.get(Calendar.YEAR),
				today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
		// answer seeds its Random with the date's hash code, so calling it again rebuilds the same
		// fortunes the server sent for this date.
		JSONArray fortunes = new JSONObject(HoroscopeServer.answer(date)).getJSONObject("horoscope").getJSONArray(date);
		JSONObject libra = null;
		for (int i = 0; i < fortunes.length(); i++) {
			// If no entry matches, libra stays null and the assertions below fail with
			// NullPointerException.
			if (fortunes.getJSONObject(i).getString("sign").equals("天秤座")) {
				libra = fortunes.getJSONObject(i);
			}
		}
		// Each field is expected to show the same full-width prefix before its value, and the rank
		// also carries a suffix after the number.
		assertEquals("：　" + libra.getInt("rank") + "位", text(dialog, R.id.rank));
		assertEquals(libra.getString("content"), text(dialog, R.id.content));
		assertEquals("：　" + stars(libra.getInt("money")), text(dialog, R.id.money));
		assertEquals("：　" + stars(libra.getInt("job")), text(dialog, R.id.job));
		assertEquals("：　" + stars(libra.getInt("love")), text(dialog, R.id.love));
		assertEquals("：　" + stars(libra.getInt("total")), text(dialog, R.id.total));
		assertEquals("：　" + libra.getString("item"), text(dialog, R.id.luckey_item));
		assertEquals("：　" + libra.getString("color"), text(dialog, R.id.luckey_color));

		pressOk(dialog);
		// OK leaves the browser on the libra figure, so the next tap moves on from it to cancer
		// rather than from the first figure.
		assertEquals(R.drawable.switcher_libra, picture(figure()));
		assertEquals(R.drawable.switch_h02, picture(switchView()));
		assertTrue(player("mp_bgm").isPlaying());
		browse(1);
		assertEquals(R.drawable.switcher_cancer, picture(figure()));
	}

	@Test
	public void withoutDataTheHoroscopeFieldsStayBlank() {
		// Stopping the server before the activity starts leaves its fetch with no answer, and
		// nulling the field keeps tearDown from stopping it a second time.
		server.stop(0);
		server = null;
		start();
		browse(LIBRA);
		AlertDialog dialog = fire();
		assertTrue(dialog.isShowing());
		// With no data, only the fixed prefix and the rank suffix remain, and the content field is
		// empty.
		assertEquals("：　位", text(dialog, R.id.rank));
		assertEquals("", text(dialog, R.id.content));
		assertEquals("：　", text(dialog, R.id.money));
		assertEquals("：　", text(dialog, R.id.luckey_color));
	}

	@Test
	public void getDataGivesNothingForAnErrorStatus() {
		start();
		// The path does not match HoroscopeServer's date pattern, so the server answers 404, and
		// the test expects getData to turn that into an empty string rather than the error body.
		assertEquals("", activity.getData("http://api.jugemkey.jp/api/horoscope/free/today"));
	}

	@Test
	public void stoppingTheActivityStopsTheMusic() {
		start();
		MediaPlayer bgm = player("mp_bgm");
		// The activity has to be paused before it is stopped, in keeping with the Android
		// lifecycle order.
		controller.pause().stop();
		assertFalse(bgm.isPlaying());
		// The test expects the activity to release the player and clear the field, not only to
		// stop it.
		assertNull(player("mp_bgm"));
	}
}
