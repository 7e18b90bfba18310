/*
 * Plain holder filled from a JSON object with brandName and apps keys.
 */
package com.zalrabex.kids.launcher.entity;

import java.util.List;

/**
 * One brand zone: its title and its apps.
 */
public class BrandAppInfo {
	public String brandName;
	public List<DownloadAppInfo> apps;
}
