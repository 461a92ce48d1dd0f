/*
 * Fills a horizontal row of apps from three parallel lists: each position's icon and name go into
 * one moreapps_item cell, and a tap on that cell opens the same position's link with an
 * ACTION_VIEW intent.
 */
package com.evmerio.namepoem;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Horizontal more-apps row: one cell per app with its icon and name; a tap opens its link.
 */
public class MoreRecAdapter extends RecyclerView.Adapter<MoreRecAdapter.MyViewHolder> {

    Context context;
    /**
     * links, icons and names are read by the same index; icons sets the item count, so the other
     * two lists need at least as many entries.
     */
    ArrayList<String> links;
    ArrayList<Bitmap> icons;
    ArrayList<String> names;

    public MoreRecAdapter(Context context, ArrayList<String> links, ArrayList<Bitmap> icons, ArrayList<String> names) {
        this.context = context;
        this.links = links;
        this.icons = icons;
        this.names = names;
    }

    /**
     * Finds the icon and name views once per inflated cell, so each bind only sets their contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.moreapps_img);
            name = itemView.findViewById(R.id.moreapps_text);
        }

        public ImageView icon;
        public TextView name;
    }

    @Override
    public MoreRecAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View moreappsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapps_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(moreappsView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.icon.setImageBitmap(icons.get(position));
        holder.name.setText(names.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one the cell was bound with; each rebind sets a new listener, so
                // a recycled cell opens the link of the app it now shows.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(position)));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }
}
