package com.unity3d.plugin.obbExtensions;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class Extensions {
    
    private Context context;
    
    public Extensions(Context context) {
        this.context = context;
    }
    
    // Returns whether we can read any OBB file from any of the installed paths. If
    // "alsoRequirePrimary" is set to true, then in extension to the above requirement,
    // we also check that we can read the primary OBB file from the primary OBB path.
	public boolean CanReadObb(boolean alsoRequirePrimary) {
		// Did we find the OBB file in the primary OBB path?
		if (CanReadObbFileFromDir(context.getObbDir())) {
			// If this satisfies our conditions, we can return true.
			return true;
		}

		// In case we require the primary OBB file to exist, we cannot return true yet.
		if (alsoRequirePrimary) {
			// Secondary directories are never consulted when the primary file is required.
			return false;
		}
		
		// CanReadObbFileFromDir returns false for null entries. The primary directory may be
		// checked again here.
		for (File obbDir : context.getObbDirs()) {
			if (CanReadObbFileFromDir(obbDir)) {
				return true;
			}
		}

		return false;
	}

	// Checks whether the specified OBB file exists and is readable.
	// Returns false for a null path or an unreadable file.
	public boolean CanReadObbFile(String completePath) {
		if (completePath == null) {
			return false;
		}

		try {
			// Opening the reader is the existence and readability check, since a missing or
			// unreadable file throws an IOException. Closing it at once keeps no handle open.
			new BufferedReader(new FileReader(completePath)).close();
		} catch (IOException e) {
			return false;
		}
		
		return true;
	}

	// Checks whether the expected OBB file can be found and is readable in the
	// specified directory. Returns false for a null directory.
	public boolean CanReadObbFileFromDir(File obbDir) {
		if (obbDir == null) {
			return false;
		}

		return CanReadObbFile(GetObbPathFromDir(obbDir));
	}

	public String[] GetAllObbPaths() {
		File[] obbDirs = context.getObbDirs();
		String[] obbPaths = new String[obbDirs.length];

		for (int i = 0; i < obbDirs.length; i++) {
			// A null directory yields a null entry, so the array keeps the same length and order
			// as getObbDirs.
			obbPaths[i] = GetObbPathFromDir(obbDirs[i]);
		}

		return obbPaths;
	}

	// Returns the generated OBB file name.
	public String GetObbFileName() {
		int versionCode = 0;
		
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// For version code 12 and package a.b.c this gives "main.12.a.b.c.obb". If the package
		// lookup fails, the version stays 0.
		return "main." + versionCode + "." + context.getPackageName() + ".obb";
	}

	// Returns the generated OBB file name prepended by the supplied OBB directory path.
	public String GetObbPathFromDir(File obbDir) {
		if (obbDir == null) {
			return null;
		}

		return (obbDir.getAbsolutePath() + File.separator + GetObbFileName());
	}

	// Returns the complete expected path of the primary OBB file. This may not
	// necessarily exist on the device.
	public String GetPrimaryObbPath() {
		return GetObbPathFromDir(context.getObbDir());
	}
}
