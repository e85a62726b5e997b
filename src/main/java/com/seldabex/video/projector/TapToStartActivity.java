/*
 * Wraps a nested AdData bean with four string fields that default to empty. Two static lists of
 * these beans, a general one and an exit one, are shared across the process.
 */
package com.seldabex.video.projector;

import java.util.ArrayList;

public class TapToStartActivity {
	public static class AdData {
		String app_name = "";
		String app_desc = "";
		String package_name = "";
		String app_icon = "";

		/**
		 * Both lists are static, so every AdData instance and caller sees the same list objects.
		 */
		public static ArrayList<AdData> arrAdData = new ArrayList<>();
		public static ArrayList<AdData> arrAdDataExit = new ArrayList<>();

		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}

		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}

		/**
		 * Replaces the list reference itself, and callers holding the old list keep the old
		 * contents.
		 */
		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}

		public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}

		public String getApp_desc() {
			return app_desc;
		}

		public String getApp_icon() {
			return app_icon;
		}

		public String getApp_name() {
			return app_name;
		}

		public String getPackage_name() {
			return package_name;
		}

		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}

		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}

		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}

		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}
	}
}
