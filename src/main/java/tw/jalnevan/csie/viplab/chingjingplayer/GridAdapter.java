/*
 * Adapter for a grid of labelled images: cell i pairs labels[i] with images[i], the two arrays
 * read in parallel, with the cell count taken from labels alone, so images needs at least as many
 * entries as labels.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Grid cells of MainActivity: each cell shows its bitmap over its label. */
public class GridAdapter extends BaseAdapter
{
	private Context mContext;
	private Bitmap[] images;
	private String[] labels;

	public GridAdapter(Context c, Bitmap[] images, String[] labels)
	{
		mContext = c;
		this.images = images;
		this.labels = labels;
	}

	public int getCount()
	{
		return labels.length;
	}

	public Object getItem(int position)
	{
		return labels[position];
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new TextView is built on every call and convertView is not reused; the bitmap is set
		// as the top compound drawable so it sits above the centred label.
		TextView cell = new TextView(mContext);
		cell.setGravity(Gravity.CENTER);
		cell.setText(labels[position]);
		cell.setCompoundDrawablesWithIntrinsicBounds(null,
				new BitmapDrawable(mContext.getResources(), images[position]), null, null);
		return cell;
	}
}
