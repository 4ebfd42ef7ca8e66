// A small stand-in for the fab-speed-dial library (io.github.yavski:fab-speed-dial), which no
// registry reachable here serves. Its menu comes from the XML attribute app:fabMenu
// (stubs/res/values/attrs.xml).
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.design.internal.NavigationMenu;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.view.SupportMenuInflater;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.yavski.fabmenu.R;

/**
 * A floating button that opens a menu above itself. Each open inflates the menu resource afresh,
 * lets the MenuListener prepare it, and shows its visible items as labels; picking one closes
 * the menu and reports the item.
 */
public class FabSpeedDial extends LinearLayout {

    /**
     * Receives the menu before it shows, the picked item, and the close.
     */
    public interface MenuListener {
        /** Returns true to show the menu. */
        boolean onPrepareMenu(NavigationMenu navigationMenu);

        boolean onMenuItemSelected(MenuItem menuItem);

        void onMenuClosed();
    }

    private final int menuRes;
    private final LinearLayout itemsLayout;
    private final FloatingActionButton mainButton;
    private MenuListener menuListener;
    private boolean menuOpen = false;

    public FabSpeedDial(Context context) {
        this(context, null);
    }

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FabSpeedDial);
        // Only app:fabMenu is read here; the library's other attributes, such as fabGravity and
        // the tints, have no effect in this stub.
        menuRes = typedArray.getResourceId(R.styleable.FabSpeedDial_fabMenu, 0);
        typedArray.recycle();

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        itemsLayout.setGravity(Gravity.END);
        itemsLayout.setVisibility(GONE);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mainButton = new FloatingActionButton(context);
        mainButton.setImageResource(android.R.drawable.ic_input_add);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(8);
        addView(mainButton, buttonParams);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuOpen) {
                    closeMenu();
                } else {
                    openMenu();
                }
            }
        });
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    private void openMenu() {
        if (menuRes == 0) {
            return;
        }
        NavigationMenu navigationMenu = new NavigationMenu(getContext());
        new SupportMenuInflater(getContext()).inflate(menuRes, navigationMenu);
        if (menuListener != null && !menuListener.onPrepareMenu(navigationMenu)) {
            return;
        }

        itemsLayout.removeAllViews();
        for (int i = 0; i < navigationMenu.size(); i++) {
            final MenuItem item = navigationMenu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            // Each item shows only as a text label; the library also shows a small floating button
            // with the item's icon, which this stub leaves out.
            TextView label = new TextView(getContext());
            label.setText(item.getTitle());
            label.setTextColor(Color.DKGRAY);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            label.setBackgroundColor(Color.WHITE);
            label.setPadding(dp(12), dp(8), dp(12), dp(8));
            label.setEnabled(item.isEnabled());
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeMenu();
                    if (menuListener != null) {
                        menuListener.onMenuItemSelected(item);
                    }
                }
            });
            LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParams.topMargin = dp(8);
            itemsLayout.addView(label, labelParams);
        }
        itemsLayout.setVisibility(VISIBLE);
        // The library animates opening and closing; here the views just switch at once.
        mainButton.setRotation(45);
        menuOpen = true;
    }

    private void closeMenu() {
        itemsLayout.setVisibility(GONE);
        itemsLayout.removeAllViews();
        mainButton.setRotation(0);
        menuOpen = false;
        if (menuListener != null) {
            menuListener.onMenuClosed();
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
