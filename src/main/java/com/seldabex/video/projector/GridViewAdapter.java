/*
 * Feeds a grid one ImageView per entry of a drawable-id array, reusing recycled cells; the array
 * sets both the cell count and each cell's image.
 */
package com.seldabex.video.projector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid cells of ProjectorListActivity: one image per drawable id.
 */
public class GridViewAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Its length is the cell count, and getItem returns the boxed id at a position.
	 */
	int[] projector_images;

	public GridViewAdapter(Context context, int[] projector_images) {
		this.mContext = context;
		this.projector_images = projector_images;
	}

	@Override
	public int getCount() {
		return projector_images.length;
	}

	@Override
	public Object getItem(int position) {
		return projector_images[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image_view = (ImageView) convertView;
		// Padding and bounds are set only on a new view; a recycled one keeps them and only gets
		// its image replaced below.
		if (image_view == null) {
			image_view = new ImageView(mContext);
			image_view.setAdjustViewBounds(true);
			image_view.setPadding(8, 8, 8, 8);
		}
		image_view.setImageResource(projector_images[position]);
		return image_view;
	}
}
