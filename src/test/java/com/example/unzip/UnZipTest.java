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
	private static final String DATA = "UnZip data\n";

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void firstLaunchUnpacksData() throws IOException {
		Activity activity = Robolectric.buildActivity(UnZip.class).setup().get();
		File dir = activity.getExternalFilesDir(null);
		assertTrue(new File(dir, "data").isDirectory());
		assertEquals(DATA, read(new File(dir, "data/readme.txt")));
		assertFalse(activity.getSharedPreferences("isRelease.xml", Context.MODE_PRIVATE).getBoolean("firstGame", true));
	}

	@Test
	public void laterLaunchLeavesFilesAlone() throws IOException {
		Activity activity = Robolectric.buildActivity(UnZip.class).setup().get();
		File file = new File(activity.getExternalFilesDir(null), "data/readme.txt");
		Files.write(file.toPath(), "changed".getBytes("UTF-8"));
		Robolectric.buildActivity(UnZip.class).setup();
		assertEquals("changed", read(file));
	}

	@Test
	public void unZipKeepsOrRewritesFiles() throws IOException {
		Context context = RuntimeEnvironment.getApplication();
		File path = new File(context.getFilesDir(), "new/folder");
		File file = new File(path, "data/readme.txt");
		UnZip.unZip(context, "data.zip", path.getAbsolutePath(), false);
		assertEquals(DATA, read(file));
		Files.write(file.toPath(), "changed".getBytes("UTF-8"));
		UnZip.unZip(context, "data.zip", path.getAbsolutePath(), false);
		assertEquals("changed", read(file));
		UnZip.unZip(context, "data.zip", path.getAbsolutePath(), true);
		assertEquals(DATA, read(file));
		assertThrows(IOException.class, () -> UnZip.unZip(context, "none.zip", path.getAbsolutePath(), true));
	}
}
