/*
 * Presents a menu as a list and opens each submenu in its own dialog. onSubMenuSelected builds a
 * second presenter and a SubMenuHelper for the submenu, then registers that presenter with the
 * submenu. It feeds the presenter's adapter to a dialog builder, shows the dialog and then tells
 * this presenter's callback. Item clicks go back to the menu through performItemAction, with the
 * adapter's item at the clicked index.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.view.menu.ExpandedMenuView;

public final class SubMenuPresenter implements MenuViewPresenter, AdapterView.OnItemClickListener {
    public Context context;
    public MenuModel menu;
    public ExpandedMenuView menuView;
    public SubMenuAdapter adapter;
    public PresenterCallback callback;
    public LayoutInflater inflater;

    public SubMenuPresenter(ContextWrapper contextWrapper) {
        this.context = contextWrapper;
        this.inflater = LayoutInflater.from(contextWrapper);
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuModel subMenu) {
        // A submenu with no visible items opens nothing and reports false.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        Context context = subMenu.context;
        SubMenuHelper helper = new SubMenuHelper();
        helper.subMenu = subMenu;
        DialogBuilder builder = new DialogBuilder(context);
        DialogParams params = (DialogParams) builder.params;
        // The nested presenter uses the builder's context and reports to the helper, which also
        // receives the dialog's clicks, keys and dismissal.
        SubMenuPresenter subMenuPresenter = new SubMenuPresenter(params.context);
        helper.presenter = subMenuPresenter;
        subMenuPresenter.callback = helper;
        subMenu.addMenuPresenter(subMenuPresenter, context);
        // The adapter is made here if registering the presenter did not create one, so the dialog
        // always gets a list adapter.
        SubMenuAdapter listAdapter = helper.presenter.adapter;
        if (listAdapter == null) {
            listAdapter = new SubMenuAdapter(helper.presenter);
            helper.presenter.adapter = listAdapter;
        }
        params.adapter = listAdapter;
        params.onClickListener = helper;
        View view = subMenu.headerView;
        // A custom header view takes the place of the header icon and title.
        if (view != null) {
            params.customTitleView = view;
        } else {
            params.icon = subMenu.headerIcon;
            params.title = subMenu.headerTitle;
        }
        params.onKeyListener = helper;
        helper.dialog = builder.create();
        helper.dialog.setOnDismissListener(helper);
        // Window type and flags are changed before show, so they are in place when the dialog
        // appears.
        WindowManager.LayoutParams attributes = helper.dialog.getWindow().getAttributes();
        attributes.type = 1003;
        attributes.flags |= 131072;
        helper.dialog.show();
        // The outer callback is told only after the dialog is shown; the result is true whether or
        // not a callback is set.
        PresenterCallback menuPresenter = this.callback;
        if (menuPresenter != null) {
            menuPresenter.onOpenSubMenu(subMenu);
            return true;
        }
        return true;
    }

    @Override
    public final void onCloseMenu(MenuModel menuBuilder, boolean allMenusAreClosing) {
        PresenterCallback menuPresenter = this.callback;
        if (menuPresenter != null) {
            menuPresenter.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public final boolean expandItemActionView(MenuItemModel item) {
        return false;
    }

    @Override
    public final void setCallback(PresenterCallback presenterCallback) {
        throw null;
    }

    @Override
    public final void updateMenuView() {
        SubMenuAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuItemModel item) {
        return false;
    }

    @Override
    public final void initForMenu(Context context, MenuModel menuModel) {
        // The context is replaced only if one was already set, and an existing inflater is kept.
        Context context2 = this.context;
        if (context2 != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menu = menuModel;
        SubMenuAdapter listAdapter = this.adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long id) {
        // Passes the item at the clicked position to the menu, with this presenter and flags 0.
        menu.performItemAction(adapter.getItem(index), this, 0);
    }
}
