/*
 * Application subclass used as a process-wide store of static values: font asset names, store and
 * web URLs, the details of the selected channel, channel lists, the selected projector index and
 * the interstitial unit id. Any class can read or overwrite these fields, and they hold their
 * values only while the process runs.
 */
package com.seldabex.video.projector.exit;

import android.app.Application;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class AppHelper extends Application {
    public static String roboto_font_path = "Roboto-Regular.ttf";
    /**
     * Asset file name read through Typeface.createFromAsset by the video show screen.
     */
    public static String app_font_path = "Belgrano-Regular.ttf";

    public static String font_header = "cambria_bold.ttf";
    public static String font_roboto = "ROBOTO-MEDIUM.TTF";

    /**
     * A prefix ending in "id=", so it is completed by appending a value.
     */
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static String more_url = "https://play.google.com/store/apps/developer?id=Example+Developer";

    public static String home_static_left_url = "http://apps.example/2016/ExampleDeveloper/VideoProjector/home_static_left.php";
    public static String home_static_right_url = "http://apps.example/2016/ExampleDeveloper/VideoProjector/home_static_right.php";
    public static String channel_icon_prefix = "img_";

    public static int selected_channel_position = 1;
    public static String selected_channel_id = "";
    public static String selected_channel_name = "";
    public static String selected_channel_url = "";
    public static String selected_channel_tag = "";
    public static String selected_channel_rank = "";
    public static Bitmap selected_channel_icon = null;
    public static byte[] selected_channel_icon_byte = null;

    public static ArrayList<AllChannelsData> array_all_channels = new ArrayList<>();
    public static ArrayList<AllChannelsData> array_all_channels_search = new ArrayList<>();
    public static ArrayList<FavouriteChannelsData> array_favourite_channels = new ArrayList<>();

    /**
     * Indexes the eight-entry background array of the video show screen, so it must stay in 0..7.
     */
    public static int selected_projector_position = 0;
    public static boolean is_remove_favourite = false;
    public static String admob_interstial_ad_unit = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
