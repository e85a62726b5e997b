package com.seldabex.video.projector.exit;

/**
 * One channel row in the favourites list.
 */
public class FavouriteChannelsData extends AllChannelsData {
}
