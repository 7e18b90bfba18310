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
		return compareDownloadState((AppInfo) o1,(AppInfo) o2);
	}

	public int compareDownloadState(AppInfo first, AppInfo second) {
		if (first.appDownloadState < second.appDownloadState) {
			return -1;
		}
		return first.appDownloadState == second.appDownloadState ? 0 : 1;
	}

}
