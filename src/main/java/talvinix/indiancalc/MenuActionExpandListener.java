/*
 * Action-expand listener for a HomeActivity menu item; both callbacks return false, which under
 * the Android contract stops the action view from expanding or collapsing.
 */
package talvinix.indiancalc;

import android.view.MenuItem;

final class MenuActionExpandListener implements MenuItem.OnActionExpandListener {
    final HomeActivity activity;

    MenuActionExpandListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        return false;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        return false;
    }
}
