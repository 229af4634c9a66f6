/*
 * Robolectric tests for the UnZip activity and its static unZip helper. The first two tests launch
 * the activity and check what it leaves in the app's external files folder and preferences. The
 * third calls unZip directly to test its overwrite flag and a missing archive.
 */
package com.example.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnZipTest {
	/**
	 * The exact text expected in data/readme.txt after unpacking data.zip.
	 */
	private static final String DATA = "UnZip data\n";

	@Test
	public void firstLaunchUnpacksData() throws IOException {
		Activity activity = Robolectric.buildActivity(UnZip.class).setup().get();
		File dir = activity.getExternalFilesDir(null);
		assertTrue(new File(dir, "data/files/empty").isDirectory());
		assertEquals(DATA, Files.readString(new File(dir, "data/readme.txt").toPath()));
		// After a launch that unpacked the data, firstGame is stored as false; the default true is
		// returned only when the key is unset.
		assertFalse(activity.getSharedPreferences("isRelease.xml", Context.MODE_PRIVATE).getBoolean("firstGame", true));
	}

	@Test
	public void laterLaunchLeavesFilesAlone() throws IOException {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		File file = new File(dir, "data/readme.txt");
		// A plain file named data blocks the data folder during this launch; the assert after the
		// relaunch shows readme.txt is still written once it is gone.
		new File(dir, "data").createNewFile();
		Robolectric.buildActivity(UnZip.class).setup();
		new File(dir, "data").delete();
		Robolectric.buildActivity(UnZip.class).setup();
		assertEquals(DATA, Files.readString(file.toPath()));
		// Editing the file and launching again checks that the relaunch does not overwrite it.
		Files.writeString(file.toPath(), "changed");
		Robolectric.buildActivity(UnZip.class).setup();
		assertEquals("changed", Files.readString(file.toPath()));
	}

	@Test
	public void unZipKeepsOrRewritesFiles() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		File path = new File(context.getFilesDir(), "new/folder");
		File file = new File(path, "data/readme.txt");
		UnZip.unZip(context, "data.zip", path.getAbsolutePath(), false);
		assertEquals(DATA, Files.readString(file.toPath()));
		Files.writeString(file.toPath(), "changed");
		// With false, the existing edited file is kept; the call with true rewrites it.
		UnZip.unZip(context, "data.zip", path.getAbsolutePath(), false);
		assertEquals("changed", Files.readString(file.toPath()));
		UnZip.unZip(context, "data.zip", path.getAbsolutePath(), true);
		assertEquals(DATA, Files.readString(file.toPath()));
		// An asset name with no archive behind it surfaces as IOException.
		assertThrows(IOException.class, () -> UnZip.unZip(context, "none.zip", path.getAbsolutePath(), true));
	}
}
