package info.lantatix.cotuong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Thumbnails of the board styles for the settings gallery; a row's id and position are the style
 * number that DataBoard.chooseBoard takes (0 the default board, 1 to 3 the numbered ones).
 */
public class ImageAdapter extends BaseAdapter {
	private final Context context;
	private final int[] thumbs = { R.drawable.thumb_board_0, R.drawable.thumb_board_1,
			R.drawable.thumb_board_2, R.drawable.thumb_board_3 };

	public ImageAdapter(Context context) {
		this.context = context;
	}

	public int getCount() {
		return thumbs.length;
	}

	public Object getItem(int position) {
		return thumbs[position];
	}

	public long getItemId(int position) {
		// The id equals the position. MenuActivity stores it as the board style and later uses it
		// as a position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused. Any other view is replaced.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setImageResource(thumbs[position]);
		// Gallery layout sizes are in pixels.
		image.setLayoutParams(new Gallery.LayoutParams(112, 126));
		return image;
	}
}
