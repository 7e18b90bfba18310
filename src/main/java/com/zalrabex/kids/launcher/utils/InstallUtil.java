/*
 * Writes an APK into a package installer session and commits it, leaving the outcome to a
 * broadcast.
 */
package com.zalrabex.kids.launcher.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.OutputStream;

/**
 * Installs APK files through the system package installer.
 */
public class InstallUtil {

	/**
	 * Hands the APK to the package installer. StatusCodes.RESULT_SUCCESS once the install session
	 * is committed, StatusCodes.RESULT_FAILURE on any error. The installer reports its outcome to
	 * the "install_status" broadcast of this package.
	 */
	public static int install(Context context, String apkPath) {
		try {
			PackageInstaller installer = context.getPackageManager().getPackageInstaller();
			int sessionId = installer.createSession(new PackageInstaller.SessionParams(
					PackageInstaller.SessionParams.MODE_FULL_INSTALL));
			PackageInstaller.Session session = installer.openSession(sessionId);
			File apk = new File(apkPath);
			OutputStream out = session.openWrite("base.apk", 0, apk.length());
			FileUtils.copyFile(apk, out);
			// fsync before close makes sure the copied bytes reach the session before commit.
			session.fsync(out);
			out.close();
			Intent status = new Intent("install_status").setPackage(context.getPackageName());
			// Using sessionId as the request code keeps one pending intent per session.
			// FLAG_MUTABLE lets the installer add its status extras to the broadcast.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, status,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			session.commit(pendingIntent.getIntentSender());
			session.close();
			// Success means only that the commit was handed over; the install itself may still
			// fail afterwards.
			return StatusCodes.RESULT_SUCCESS;
		} catch (Exception e) {
			return StatusCodes.RESULT_FAILURE;
		}
	}
}
