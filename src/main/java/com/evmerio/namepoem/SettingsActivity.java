package com.evmerio.namepoem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerio.namepoem.ump.GoogleMobileAdsConsentManager;
import com.evmerio.namepoem.ump.UmpUtilKt;

import java.util.ArrayList;

/**
 * Settings screen with a fixed list of two rows.
 */
public class SettingsActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    private SettingsAdapter mAdapter;
    public ArrayList<String> rows;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Typeface typeface;
    int sw, sh;
    Activity activity;

    String[] publisherIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        activity  = this;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Row order is load-bearing: onClick dispatches on position 0 (privacy policy) and 1
        // (consent). Reordering or adding rows here means updating that dispatch as well.
        rows = new ArrayList<>();
        rows.add("Privacy Policy");
        rows.add("Update Consent Status");
        Log.e("AAAAAAAAAAAA", "" + rows);
        // Private preference file shared by name with any other screen that opens "MYPREFERENCE".
        sharedPreferences = getSharedPreferences("MYPREFERENCE", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The font is loaded from assets once and shared by every row, rather than on each bind.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/RobotoSlab-Regular.ttf");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        sw = displaymetrics.widthPixels;
        sh = displaymetrics.heightPixels;

        publisherIds = new String[]{"YOUR_PUBLISHER_ID"};


        recyclerView = findViewById(R.id.recycler_view);
        // The adapter keeps a reference to rows itself, so later changes to rows need a notify call
        // to show up.
        mAdapter = new SettingsAdapter(rows,this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(SettingsActivity.this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Inner, non-static class: it reads typeface, activity and getResources() from the enclosing
     * activity.
     */
    public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.MyViewHolder> {

        private ArrayList<String> arrlist;
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

        public SettingsAdapter(ArrayList<String> rows,Context context) {
            this.arrlist = rows;
            // The consent manager is fetched once per adapter and reused for every consent row
            // click.
            googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.Companion.getInstance(context);

        }


        // Provide a direct reference to each of the views within a data item
        // Used to cache the views within the item layout for fast access
        public class MyViewHolder extends RecyclerView.ViewHolder {
            // Your holder should contain a member variable
            // for any view that will be set as you render a row


            // We also create a constructor that accepts the entire item row
            // and does the view lookups to find each subview
            public MyViewHolder(View itemView) {
                // Stores the itemView in a public final member variable that can be used
                // to access the context from any ViewHolder instance.
                super(itemView);

                list = itemView.findViewById(R.id.textsettings);

            }

            public TextView list;
        }
        @Override
        public SettingsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            // Inflate the custom layout
            View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_items, parent, false);

            // Return a new holder instance
            MyViewHolder viewHolder = new MyViewHolder(rowView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            TextView list = holder.list;
            list.setText(arrlist.get(position));

            // Text size follows the screen size bucket: 34 on xlarge, 26 on large and 18
            // otherwise. setTextSize(float) takes scaled pixels.
            if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                list.setTypeface(typeface);
                list.setTextSize(34f);
            } else  if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE){
                list.setTypeface(typeface);
                list.setTextSize(26f);
            }else {
                list.setTypeface(typeface);
                list.setTextSize(18f);
            }



            // A new listener is attached on every bind. It captures the bound position, which
            // holds because the rows never move.
            list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(position == 0){

                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Privacy_Policy", false, false);
                        Uri uri = Uri.parse(MyApplication.privacyPolicy);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);

                    }else  if(position == 1){
                        MyApplication.eventAnalytics.trackEvent("Setting", "clicked", "Update_Consent", false, false);
                        // The consent form is shown from the hosting activity, not from the row
                        // view.
                        UmpUtilKt.showprivacyform(activity,googleMobileAdsConsentManager);
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // RecyclerView calls this often, so this line logs repeatedly.
            Log.e("AAAAAAAAAAAA", "" + arrlist.size());
            return arrlist.size();
        }
    }
}
