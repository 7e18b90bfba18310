/*
 * Orders AppInfo by lastModified ascending for getGameApps, oldest first; explicit comparisons
 * avoid overflow from subtracting long values, and equal times give 0.
 */
package com.zalrabex.kids.launcher.manager;

import com.zalrabex.kids.launcher.entity.AppInfo;

import java.util.Comparator;

class GameAppComparator implements Comparator {
	final AppDownloadManager owner;

	GameAppComparator(final AppDownloadManager owner) {
		super();
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		return compareLastModified((AppInfo) o1,(AppInfo) o2);
	}

	public int compareLastModified(AppInfo first, AppInfo second) {
		if (first.lastModified < second.lastModified) {
			return -1;
		}
		return first.lastModified == second.lastModified ? 0 : 1;
	}

}
