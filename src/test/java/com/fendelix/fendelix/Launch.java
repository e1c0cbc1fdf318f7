/*
 * Turns the steps property into App calls and records what the screen shows. start splits the
 * steps on ';', and step maps each step's first word to an App action. The screen is printed after
 * every step, and finally the window is drawn into a PNG.
 */
package com.fendelix.fendelix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: launches it under Robolectric as Android does, prints what the screen shows and saves
 * it to target/screen.png. -Dsteps="..." gives what the person then does, one step after another
 * (separated by ';'); the screen is printed after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		App app = App.start();
		System.out.println(app.screen());
		// With no steps property the split yields one empty string, which the isEmpty check skips,
		// so only the first screen is printed.
		for (String step : System.getProperty("steps", "").split(";")) {
			// The limit of 2 keeps everything after the first space as one argument: "route 0 3"
			// gives route and "0 3".
			String[] words = step.trim().split(" ", 2);
			if (words[0].isEmpty())
				continue;
			// Goes on with the App that step returns, since a restart replaces it.
			app = step(app, words[0], words.length > 1 ? words[1] : "");
			System.out.println("\n# " + step.trim() + "\n" + app.screen());
		}
		View screen = app.activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size and is drawn under the native graphics
		// mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static App step(App app, String action, String argument) throws Exception {
		// An argument that is not all digits becomes -1, so a bare "tap" passes -1 on to App.
		int number = argument.matches("\\d+") ? Integer.parseInt(argument) : -1;
		switch (action) {
		case "drawer":
			app.drawer(number);
			break;
		case "list":
			app.pickFromList(number);
			break;
		case "menu":
			// The argument is a resource id name such as action_map, looked up in the app's
			// package.
			app.menu(app.activity.getResources().getIdentifier(argument, "id", app.activity.getPackageName()));
			break;
		case "button":
			app.tapDialogButton(argument);
			break;
		case "tap":
			app.tapStop(number);
			break;
		case "route":
			// Needs two numbers separated by one space: the stop, then the route under it.
			String[] stopAndRoute = argument.split(" ");
			app.tapRoute(Integer.parseInt(stopAndRoute[0]), Integer.parseInt(stopAndRoute[1]));
			break;
		case "long":
			app.longPressStop(number);
			break;
		case "star":
			app.tapStar(number);
			break;
		case "search":
			app.search(argument);
			break;
		case "close-search":
			app.closeSearch();
			break;
		case "fix":
			String[] at = argument.split(" ");
			app.location(true, App.fix(Double.parseDouble(at[0]), Double.parseDouble(at[1])));
			break;
		case "no-fix":
			app.location(true, null);
			break;
		case "network-off":
			app.networkOff();
			break;
		case "location-off":
			app.location(false, null);
			break;
		case "wait":
			App.settle(number);
			break;
		case "restart":
			// Returns the new App, whose activity replaces the old one.
			return app.restart();
		default:
			// An unknown word stops the run with this exception.
			throw new IllegalArgumentException("no such step: " + action);
		}
		return app;
	}
}
