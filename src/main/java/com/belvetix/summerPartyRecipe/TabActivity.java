/*
 * Opens the app by making sure the recipe database exists, then shows two tabs: a vertical
 * RecyclerView of every recipe and one of favourites. The lists are built once in onCreate. Their
 * adapters are rebuilt from fresh queries on every resume, so favourites changed on a detail
 * screen show up when the user comes back.
 */
package com.belvetix.summerPartyRecipe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.belvetix.summerPartyRecipe.adapter.ItemAdapter;
import com.belvetix.summerPartyRecipe.helper.DataBaseHelper;
import com.belvetix.summerPartyRecipe.interfaces.Extras;

/**
 * The start: copies the recipe database on first start and lists all recipes and the favourites
 * in two tabs.
 */
public class TabActivity extends Activity {
    private DataBaseHelper db;
    private RecyclerView allList, favouriteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        db = new DataBaseHelper(this);
        // This has to run before the first query in onResume.
        db.createDatabase();

        allList = newList();
        favouriteList = newList();
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        addTab(tabHost, "All Recipes", allList);
        addTab(tabHost, "Favourites", favouriteList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list marker goes with a tapped row: taps in the all-recipes list start the detail
        // screen with from 0, and taps in the favourites list with from 1.
        allList.setAdapter(new ItemAdapter(this, db.getAllRecords(), Extras.ALL_LIST));
        favouriteList.setAdapter(new ItemAdapter(this, db.getAllFavouritesRecords(), Extras.FAVOURITE_LIST));
    }

    private RecyclerView newList() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        return list;
    }

    private void addTab(TabHost tabHost, String label, final View content) {
        // The label is also the tab tag, which Screens uses to switch tabs, and the factory
        // returns the same prebuilt list each time.
        tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label).setContent(new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return content;
            }
        }));
    }
}
