/*
 * Grid adapter that shows one image per entry of the chooser's signIcons. Each cell is sized from
 * the chooser's columnWidth and cellWidth.
 */
package com.zalratec.rashifal.act;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class RashiImageAdapter extends BaseAdapter {

	final ChooseRashi chooser;

	private Context context;

	public RashiImageAdapter(ChooseRashi c, Context context) {
		chooser= c;
		this.context = context;
	}

	@Override
	public int getCount() {
		return  chooser.signIcons.length;
	}

	@Override
	public Object getItem(int index) {
		// Both the item and its id are just the position.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A cell is built only when no recycled view is given. A recycled cell keeps its size and
		// padding and only gets a new image and tag.
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(chooser.columnWidth, chooser.cellWidth));
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(2, 2, 2, 2);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(chooser.signIcons[position]);
		// The tag holds the position as a string, so the third cell gets "2".
		imageView.setTag(String.valueOf(position));
		return imageView;
	}

}
