/*
 * A grid tile for the game booster: a GamePackage plus a checked flag. The game screen sets the
 * flag only on its trailing add-game tile, which it builds with an empty package name.
 */
package com.quameza.one.cleaner.app.hot_tools.game;

import com.quameza.base.db.game_boost.GamePackage;

public class BoostAppItem extends GamePackage {

    private boolean checked;

    public BoostAppItem() {
        super("");
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public BoostAppItem(String packageName) {
        super(packageName);
    }
}
