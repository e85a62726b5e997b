package com.seldabex.video.projector.exit;

/**
 * One app shown in the left promoted slot of the home screen.
 */
public class HomeStaticLeftClass extends ExitAppLeftClass {
}
