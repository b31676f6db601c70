/*
 * Tests Extensions against storage simulated by Robolectric. Each test registers temporary folders
 * as external volumes, then creates, moves or replaces the expected OBB file and checks what the
 * lookup methods report. The first volume added is the primary one, so obbDirs[0] and the first
 * path match GetPrimaryObbPath.
 */
package com.unity3d.plugin.obbExtensions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExtensionsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private Context context = RuntimeEnvironment.getApplication();
	/**
	 * Built before any volume exists, yet later tests see volumes added afterwards, so Extensions
	 * looks up the volumes on each call.
	 */
	private Extensions extensions = new Extensions(context);

	private File addVolume() throws IOException {
		File volume = temp.newFolder();
		// Volumes appear in getObbDirs in the order they are registered, which is what makes the
		// first call the primary volume.
		ShadowEnvironment.addExternalDir(volume.getAbsolutePath());
		return volume;
	}

	@Test
	public void canReadObbLooksAtThePrimaryOrAnyVolume() throws IOException {
		addVolume();
		addVolume();
		File[] obbDirs = context.getObbDirs();
		File obb = new File(extensions.GetObbPathFromDir(obbDirs[0]));
		// The file does not exist yet, so neither the primary-only check nor the any-volume check
		// may succeed.
		assertFalse(extensions.CanReadObb(false) || extensions.CanReadObb(true));
		obb.createNewFile();
		assertTrue(extensions.CanReadObb(false) && extensions.CanReadObb(true));
		// Once the file is moved to the second volume, CanReadObb(false) still finds it but
		// CanReadObb(true) must not, because true limits the search to the primary volume.
		obb.renameTo(new File(extensions.GetObbPathFromDir(obbDirs[1])));
		assertTrue(extensions.CanReadObb(false) && !extensions.CanReadObb(true));
	}

	@Test
	public void canReadObbFileWantsAReadableFile() throws IOException {
		File dir = temp.newFolder();
		File obb = new File(extensions.GetObbPathFromDir(dir));
		assertFalse(extensions.CanReadObbFile(null) || extensions.CanReadObbFileFromDir(null));
		assertFalse(extensions.CanReadObbFile(obb.getPath()));
		// A directory at the OBB path must not count as a readable OBB.
		obb.mkdir();
		assertFalse(extensions.CanReadObbFileFromDir(dir));
		obb.delete();
		obb.createNewFile();
		assertTrue(extensions.CanReadObbFile(obb.getPath()) && extensions.CanReadObbFileFromDir(dir));
	}

	@Test
	public void getObbFileNameHasVersionAndPackage() {
		// With version code 12 and package org.robolectric.default, the name becomes
		// main.<version>.<package>.obb, which is main.12.org.robolectric.default.obb.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 12;
		assertEquals("main.12.org.robolectric.default.obb", extensions.GetObbFileName());
	}

	@Test
	public void obbPathsFollowTheVolumes() throws IOException {
		// With no volumes registered there is no primary path, so the result is null.
		assertNull(extensions.GetPrimaryObbPath());
		assertNull(extensions.GetObbPathFromDir(null));
		String obb = "/Android/obb/org.robolectric.default/main.0.org.robolectric.default.obb";
		// Concatenation uses each File's path, and the version code is left at 0.
		String first = addVolume() + obb, second = addVolume() + obb;
		assertEquals(first, extensions.GetPrimaryObbPath());
		assertArrayEquals(new String[] {first, second}, extensions.GetAllObbPaths());
	}
}
