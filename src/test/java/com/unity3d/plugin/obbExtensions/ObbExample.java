/*
 * Runs the same setup as a device would have, driven by the system properties "storage" and
 * "versionCode", and prints the results so they can be inspected by hand.
 */
package com.unity3d.plugin.obbExtensions;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

// Example that does the game engine's part, Robolectric standing in for the device: adds the
// volumes of property "storage", sets the version code, creates Extensions and prints its answers.
@RunWith(RobolectricTestRunner.class)
public class ObbExample {

	@Test
	public void run() {
		// Both properties must be set: a missing one makes split or parseInt throw. The first
		// listed folder becomes the primary volume.
		for (String volume : System.getProperty("storage").split(",")) {
			ShadowEnvironment.addExternalDir(new File(volume).getAbsolutePath());
		}
		Context context = RuntimeEnvironment.getApplication();
		// A value that is not a whole number makes parseInt throw NumberFormatException before
		// anything is printed.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode =
				Integer.parseInt(System.getProperty("versionCode"));

		Extensions extensions = new Extensions(context);
		System.out.println("GetObbFileName: " + extensions.GetObbFileName());
		System.out.println("GetPrimaryObbPath: " + extensions.GetPrimaryObbPath());
		// Prints one line per volume, in the same order as the folders listed in "storage".
		for (String path : extensions.GetAllObbPaths()) {
			System.out.println("CanReadObbFile " + path + ": " + extensions.CanReadObbFile(path));
		}
		System.out.println("CanReadObb(true): " + extensions.CanReadObb(true));
		System.out.println("CanReadObb(false): " + extensions.CanReadObb(false));
	}
}
