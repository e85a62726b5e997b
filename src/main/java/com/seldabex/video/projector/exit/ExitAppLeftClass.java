/*
 * Record of an app's name, package and icon URL strings.
 */
package com.seldabex.video.projector.exit;

public class ExitAppLeftClass {
	public String app_name = "";
	public String app_pakage_name = "";
	public String app_icon_url = "";
}
