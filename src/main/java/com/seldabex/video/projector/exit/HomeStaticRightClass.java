package com.seldabex.video.projector.exit;

/**
 * One app shown in the right promoted slot of the home screen.
 */
public class HomeStaticRightClass extends ExitAppRightClass {
}
