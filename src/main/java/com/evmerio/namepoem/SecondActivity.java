/*
 * Lists the backgrounds of the category picked in MainActivity and, once a name is entered, opens
 * the poem screen on the chosen one. onCreate turns the category extra into a row index of the
 * parallel tables below. The dialog then reads that row's cell for the tapped grid position to
 * fill the bgimg, margin and color extras. A non-empty partner name sends the user to CoupleResult
 * instead of ResultActivity.
 */
package com.evmerio.namepoem;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;

/**
 * Shows the backgrounds of the category picked in MainActivity. Tapping one asks for the name and
 * opens the poem on it.
 */
public class SecondActivity extends AppCompatActivity {

    GridView secondgridview;
    SecondGridAdapter secondGridAdapter;
    String category, categoryinlowercase;
    /**
     * Row shared by categorykeys, img, margin and color; set once in onCreate.
     */
    int pos;

    // One row per category, in the order of MainActivity's grid.
    String[] categorykeys = {"mynamepoem", "christmas", "baby", "pets", "love", "bestfriend"
            , "mother", "boyfriend", "girlfriend"};

    // Backgrounds of each category, with the margin key and text colour that the result screens
    // read for each of them.
    Integer[][] img = {{R.drawable.mynamepoem1, R.drawable.mynamepoem2}, {R.drawable.christmas1, R.drawable.christmas2}
            , {R.drawable.baby1, R.drawable.baby2}, {R.drawable.pets1, R.drawable.pets2}, {R.drawable.love1, R.drawable.love2}
            , {R.drawable.bestfriend1, R.drawable.bestfriend2}, {R.drawable.mother1, R.drawable.mother2}
            , {R.drawable.boyfriend1, R.drawable.boyfriend2}, {R.drawable.girlfriend1, R.drawable.girlfriend2}};
    /**
     * Indexed as [pos][position], like img: pets (row 3) with its second background (position 1)
     * gives pets2, margin37 and black.
     */
    String[][] margin = {{"margin40", "margin30"}, {"margin35", "margin48"}, {"margin25", "bottom"}
            , {"margin355", "margin37"}, {"bottom", "margin35"}, {"margin30", "margin40"}
            , {"margin48", "margin25"}, {"margin37", "margin355"}, {"bottom", "margin30"}};
    String[][] color = {{"white", "black"}, {"white", "black"}, {"black", "white"}
            , {"white", "black"}, {"white", "black"}, {"white", "black"}
            , {"white", "black"}, {"white", "black"}, {"black", "white"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        category = getIntent().getExtras().getString("category");
        // Spaces are removed and the case is lowered so the category matches a key: "Best Friend"
        // becomes "bestfriend", which is row 5.
        categoryinlowercase = category.replaceAll(" ", "").toLowerCase();
        // The extra has to name one of categorykeys, since indexOf returns -1 for anything else.
        pos = Arrays.asList(categorykeys).indexOf(categoryinlowercase);

        secondgridview = findViewById(R.id.secondgrid);
        // The grid gets only this category's two backgrounds, so a grid position is also the
        // column index into img, margin and color.
        secondGridAdapter = new SecondGridAdapter(getApplicationContext(), img[pos]);
        secondgridview.setAdapter(secondGridAdapter);
        secondgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showNameDialog(position);
            }
        });
    }

    // Asks for the name, and for love also an optional partner's name, which opens CoupleResult.
    void showNameDialog(final int position) {
        View dialogView = View.inflate(SecondActivity.this, R.layout.namedialog, null);
        final Dialog dialog = new Dialog(SecondActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        final EditText nameedit = dialog.findViewById(R.id.nameedit);
        final EditText pnameedit = dialog.findViewById(R.id.pnameedit);
        if (categoryinlowercase.equals("love")) {
            pnameedit.setVisibility(View.VISIBLE);
        }
        Button okbtn = dialog.findViewById(R.id.okbtn);
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameedit.getText().toString().trim();
                String pname = pnameedit.getText().toString().trim();
                // Both names are trimmed first, so a name made only of spaces counts as empty;
                // after the toast the dialog stays open for another try.
                if (name.equals("")) {
                    Toast.makeText(SecondActivity.this, "Please enter a name", Toast.LENGTH_SHORT).show();
                    return;
                }
                int bg = img[pos][position];
                Intent intent;
                // An empty partner name leads to ResultActivity, which also gets the background's
                // resource entry name as flurryimgname; otherwise CoupleResult gets pname instead.
                if (pname.equals("")) {
                    intent = new Intent(SecondActivity.this, ResultActivity.class);
                    intent.putExtra("flurryimgname", getResources().getResourceEntryName(bg));
                } else {
                    intent = new Intent(SecondActivity.this, CoupleResult.class);
                    intent.putExtra("pname", pname);
                }
                // The extras from here on go to both screens.
                intent.putExtra("bgimg", bg);
                intent.putExtra("name", name);
                intent.putExtra("margin", margin[pos][position]);
                intent.putExtra("color", color[pos][position]);
                intent.putExtra("category", category);
                // Closed before the next screen starts, so coming back to this screen shows the
                // grid without the dialog.
                dialog.dismiss();
                startActivity(intent);
            }
        });
        dialog.show();
    }
}
