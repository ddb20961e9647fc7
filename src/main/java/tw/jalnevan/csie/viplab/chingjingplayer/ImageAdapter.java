/*
 * Supplies Gallery item views that cycle endlessly through a fixed array of bitmaps. Every
 * position maps to the bitmap at position modulo the array length. zoomBitmap is a separate static
 * helper that returns a copy of a bitmap scaled by width and height factors.
 */
package tw.jalnevan.csie.viplab.chingjingplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class  ImageAdapter extends BaseAdapter   
{  
    private Context mContext;  
    Bitmap bitmap;
    float vWidth,vHeight;

    private Bitmap[] bitmaps;
    public ImageAdapter(Context c,Bitmap[] bitmaps)   
    {  
        mContext = c;  
        this.bitmaps=bitmaps;
    }  
   
    public int getCount()   
    {  
        return  Integer.MAX_VALUE ;//讓圖片可以無限循環  
    }   
   
    public Object getItem(int position)  
    {  
        // With three bitmaps, position 7 maps to index 1.
        return (position%bitmaps.length) ;  
    }  
   
    public long getItemId(int position)   
    {  
        return position;  
    }  
   
    public View getView(int position, View convertView, ViewGroup parent)   
    {  
        // A new ImageView is built on each call, and convertView is not reused.
        ImageView img = new ImageView(mContext);  
        
        // Any exception while filling the view is ignored, and the ImageView is returned without
        // an image.
        try {
        	img.setImageBitmap(bitmaps[position % bitmaps.length]);
            //讓圖片的寬高可以調節  
            img.setAdjustViewBounds(true);//默認為false  
            //設置图像的縮放方式  
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);//保持原圖的高寬比例並置中顯示
            //讓圖片填滿佈局  
            img.setLayoutParams(new Gallery.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,   
            		android.view.ViewGroup.LayoutParams.FILL_PARENT));   
        } catch (Exception e) {
			
		}
        
         
        return img;  
    }  
	
	/**
	 * Example: a 200x100 bitmap at rates 0.5 and 2 comes back as 100x200, with filtering turned on
	 * for smoother scaling.
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float rateWidth, float rateHeight) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(rateWidth, rateHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return newbmp;
	}
}
