// Stand-in for the side-menu library's drawer builder (see the project README). build() puts the
// activity's content into an androidx DrawerLayout with a side panel: the account header above a
// list of the items added. Options the screens pass and that change nothing here are taken and
// not used.
package com.mikepenz.materialdrawer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;

public class Drawer {
    private Activity activity;
    private Toolbar toolbar;
    private int gravity = Gravity.START;
    private boolean actionBarDrawerToggle;
    private AccountHeader.Result accountHeader;
    private OnDrawerItemClickListener onItemClick;
    private OnDrawerItemLongClickListener onItemLongClick;

    public interface OnDrawerItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem);
    }

    public interface OnDrawerItemLongClickListener {
        boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem);
    }

    public Drawer withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Drawer withToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    public Drawer withDisplayBelowToolbar(boolean displayBelowToolbar) {
        return this;
    }

    public Drawer withActionBarDrawerToggleAnimated(boolean animated) {
        return this;
    }

    public Drawer withDrawerGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Drawer withSavedInstance(Bundle savedInstance) {
        return this;
    }

    public Drawer withSelectedItem(int selectedItem) {
        return this;
    }

    public Drawer withActionBarDrawerToggle(boolean actionBarDrawerToggle) {
        this.actionBarDrawerToggle = actionBarDrawerToggle;
        return this;
    }

    public Drawer withAccountHeader(AccountHeader.Result accountHeader) {
        this.accountHeader = accountHeader;
        return this;
    }

    public Drawer withOnDrawerItemClickListener(OnDrawerItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
        return this;
    }

    public Drawer withOnDrawerItemLongClickListener(OnDrawerItemLongClickListener onItemLongClick) {
        this.onItemLongClick = onItemLongClick;
        return this;
    }

    /** Call after setContentView. */
    public Result build() {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = root.getChildAt(0);
        root.removeView(content);

        final DrawerLayout drawerLayout = new DrawerLayout(activity);
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        if (accountHeader != null) {
            panel.addView(accountHeader.getView());
        }

        final Result result = new Result();
        ListView list = new ListView(activity);
        list.setAdapter(result.adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(parent, view, position, id, result.items.get(position));
                }
                drawerLayout.closeDrawer(panel);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return onItemLongClick != null
                        && onItemLongClick.onItemLongClick(parent, view, position, id, result.items.get(position));
            }
        });
        panel.addView(list, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        DrawerLayout.LayoutParams panelParams = new DrawerLayout.LayoutParams(
                (int) (280 * activity.getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        panelParams.gravity = gravity;
        drawerLayout.addView(panel, panelParams);
        root.addView(drawerLayout);

        if (actionBarDrawerToggle && toolbar != null) {
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, 0, 0);
            drawerLayout.addDrawerListener(toggle);
            toggle.syncState();
        }
        return result;
    }

    public static class Result {
        private final ArrayList<IDrawerItem> items = new ArrayList<IDrawerItem>();

        private final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return items.get(position).getView(parent.getContext());
            }
        };

        public void addItem(IDrawerItem item) {
            items.add(item);
            adapter.notifyDataSetChanged();
        }

        public ArrayList<IDrawerItem> getDrawerItems() {
            return items;
        }

        public BaseAdapter getAdapter() {
            return adapter;
        }
    }
}
