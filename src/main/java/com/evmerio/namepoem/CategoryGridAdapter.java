package com.evmerio.namepoem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * SecondGridAdapter's grid with each category's name under its image, and a lock on Baby until
 * the video has been watched.
 */
public class CategoryGridAdapter extends SecondGridAdapter {
    ArrayList<String> categoryname;

    public CategoryGridAdapter(ArrayList<String> categoryname, Context context, Integer[] img) {
        super(context, img);
        this.categoryname = categoryname;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View gridView = super.getView(i, convertView, viewGroup);
        lockimg = gridView.findViewById(R.id.lockimg);
        txtcategoryname = gridView.findViewById(R.id.txtcategoryname);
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
