// Stand-in for the side-menu library's header builder (see the project README): the header is the
// image given to withHeaderBackground; the other options are taken and not used.
package com.mikepenz.materialdrawer.accountswitcher;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class AccountHeader {
    private Activity activity;
    private int headerBackground;

    public AccountHeader withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AccountHeader withCompactStyle(boolean compactStyle) {
        return this;
    }

    public AccountHeader withSavedInstance(Bundle savedInstance) {
        return this;
    }

    public AccountHeader withThreeSmallProfileImages(boolean threeSmallProfileImages) {
        return this;
    }

    public AccountHeader withHeaderBackground(int headerBackground) {
        this.headerBackground = headerBackground;
        return this;
    }

    public Result build() {
        ImageView header = new ImageView(activity);
        header.setImageResource(headerBackground);
        header.setScaleType(ImageView.ScaleType.CENTER_CROP);
        header.setAdjustViewBounds(true);
        return new Result(header);
    }

    public static class Result {
        private final View view;

        Result(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }
}
