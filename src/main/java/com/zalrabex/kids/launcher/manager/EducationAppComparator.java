/*
 * Orders AppInfo by lastModified ascending, so getEducationApps lists the oldest first; explicit
 * comparisons avoid overflow from subtracting long values, and equal times give 0.
 */
package com.zalrabex.kids.launcher.manager;

import com.zalrabex.kids.launcher.entity.AppInfo;

import java.util.Comparator;

class EducationAppComparator implements Comparator {
	final AppDownloadManager owner;

	EducationAppComparator(final AppDownloadManager owner) {
		super();
		this.owner = owner;
	}

	public int compare(Object first, Object second) {
		return compareLastModified((AppInfo) first,(AppInfo) second);
	}

	public int compareLastModified(AppInfo first, AppInfo second) {
		if (first.lastModified < second.lastModified) {
			return -1;
		}
		return first.lastModified == second.lastModified ? 0 : 1;
	}

}
