// Stand-in for the side-menu library's item type (see the project README): only what Tela1 and
// Tela1Promocao use.
package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.view.View;

public interface IDrawerItem {
    /** The row that shows this item in the drawer's list. */
    View getView(Context context);
}
