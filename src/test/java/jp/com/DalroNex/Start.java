/*
 * Builds the activity with the same 500 ms media setting the tests use, then draws its decor view
 * into an ARGB bitmap of the laid-out size and writes that bitmap as a lossless PNG.
 */
package jp.com.DalroNex;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import horoscope.HoroscopeServer;

/**
 * Starts the app in its host here, Robolectric: the horoscope stand-in serves, the host is told how
 * long the app's sounds last, and what the screen shows is saved as a PNG whose path is printed.
 * Run by the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		HttpServer server = HoroscopeServer.start();
		try {
			ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
			DalroNexActivity activity = Robolectric.buildActivity(DalroNexActivity.class).setup().get();
			View screen = activity.getWindow().getDecorView();
			// The decor view already has its size because setup() ran layout, and NATIVE graphics
			// mode makes draw produce real pixels.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The path is resolved against the working directory, so the PNG lands under target in
			// whatever folder the run starts from.
			File png = new File("target/screen.png").getAbsoluteFile();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("The main screen is saved as " + png);
		} finally {
			// Stopping the server in finally frees port 80 even when drawing or writing fails.
			server.stop(0);
		}
	}
}
