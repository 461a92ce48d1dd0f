package com.evmerio.namepoem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid adapter with one cell per category: its image, its name, and a lock on Baby until the
 * video has been watched.
 */
public class CategoryGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> categoryname;
    Integer[] img;
    ImageView categoryimg, lockimg;
    TextView txtcategoryname;

    public CategoryGridAdapter(ArrayList<String> categoryname, Context context, Integer[] img) {
        this.categoryname = categoryname;
        this.context = context;
        this.img = img;
    }

    @Override
    public int getCount() {
        return categoryname.size();
    }

    @Override
    public Object getItem(int arg0) {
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
            gridView = inflater.inflate(R.layout.categorygriditem, viewGroup, false);
        }
        categoryimg = (ImageView) gridView.findViewById(R.id.categoryimg);
        lockimg = (ImageView) gridView.findViewById(R.id.lockimg);
        txtcategoryname = (TextView) gridView.findViewById(R.id.txtcategoryname);

        categoryimg.setImageResource(img[i]);
        categoryimg.getLayoutParams().height = (int) (MainActivity.width * 0.45);
        categoryimg.getLayoutParams().width = (int) (MainActivity.width * 0.45);
        txtcategoryname.setText(categoryname.get(i));
        txtcategoryname.setTypeface(MainActivity.regular);

        // Baby stays locked until VideoActivity has saved "watchedvideo".
        if (categoryname.get(i).equalsIgnoreCase("baby") && !MainActivity.sharedPreferences.getBoolean("watchedvideo", false)) {
            lockimg.setVisibility(View.VISIBLE);
        } else {
            lockimg.setVisibility(View.GONE);
        }
        return gridView;
    }
}
