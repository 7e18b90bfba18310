package com.zalrabex.kids.launcher.manager;

import com.zalrabex.kids.launcher.entity.AppInfo;

import java.util.Comparator;

class StoryAppComparator implements Comparator {
	final AppDownloadManager owner;

	StoryAppComparator(final AppDownloadManager owner) {
		super();
		this.owner = owner;
	}

	public int compare(Object first, Object second) {
		return compareDownloadState((AppInfo) first,(AppInfo) second);
	}

	public int compareDownloadState(AppInfo first, AppInfo second) {
		if (first.appDownloadState < second.appDownloadState) {
			return -1;
		}
		return first.appDownloadState == second.appDownloadState ? 0 : 1;
	}

}
