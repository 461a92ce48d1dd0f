/*
 * Feeds a grid one square image cell per drawable resource id in img. Each image is sized to 45%
 * of MainActivity.width, so the cell size follows that width. Views the grid hands back for
 * recycling are reused, but the image view is looked up and resized on every bind.
 */
package com.evmerio.namepoem;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SecondGridAdapter extends BaseAdapter{
    Context context;
    Integer[] img;
    ImageView categoryimg,lockimg;
    TextView txtcategoryname;
    int pos;

    public SecondGridAdapter(Context context, Integer[] img) {
        this.context = context;
        this.img = img;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty grid.
        return img.length;
    }

    @Override
    public Object getItem(int arg0) {
        // Gives null for every position, so callers get no item object; only getItemId returns the
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View gridView = convertView;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The grid is passed as parent so layout params are built, but the view is not
            // attached because the grid adds the returned view itself.
            gridView = inflater.inflate(R.layout.secondgriditem,viewGroup,false);
        }
        categoryimg = gridView.findViewById(R.id.categoryimg);
        // img holds Integer resource ids, so a null element throws NullPointerException when it is
        // unboxed.
        categoryimg.setImageResource(img[i]);

        // Every branch uses the same 0.45 factor, so the size does not depend on the screen size
        // class. With MainActivity.width at 1081, the cast truncates 486.45 to 486 px for both
        // sides.
        if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            categoryimg.getLayoutParams().height = (int) (MainActivity.width * 0.45);
            categoryimg.getLayoutParams().width = (int) (MainActivity.width * 0.45);
        } else  if((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE){
            categoryimg.getLayoutParams().height = (int) (MainActivity.width * 0.45);
            categoryimg.getLayoutParams().width = (int) (MainActivity.width * 0.45);
        }else {
            categoryimg.getLayoutParams().height = (int) (MainActivity.width * 0.45);
            categoryimg.getLayoutParams().width = (int) (MainActivity.width * 0.45);
        }
        return gridView;
    }
}
