/*
 * Rebuilds the static GameSelectActivity.sortedGames, which GameSelectAdapter reads, from
 * activity.games on every edit, then tells the adapter to redraw. Only afterTextChanged does any
 * work.
 */
package com.zalrovel.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalrovel.model.Product;

/**
 * Filters the game list by pinyin prefix or by part of the name; an empty filter restores the
 * grouped list.
 */
class GameSearchTextWatcher implements TextWatcher {
    final GameSelectActivity activity;

    private final GameSelectAdapter adapter;

    GameSearchTextWatcher(GameSelectActivity activity, GameSelectAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String startStr = editable.toString();
        if ("".equals(startStr)) {
            activity.refreshSortedGames();
        } else {
            // sortedGames is static, so this clear is seen by every reader of the list, not only
            // this screen.
            GameSelectActivity.sortedGames.clear();
            for (int i = 0; i < activity.games.size(); i++) {
                Product game = (Product) activity.games.get(i);
                // Only the remark test is upper-cased: "wz" matches a remark starting with "WZ",
                // while the name is searched for the text as typed.
                if (game.getRemark().startsWith(startStr.toUpperCase()) || game.getProvName().indexOf(startStr) != -1) {
                    GameSelectActivity.sortedGames.add(game);
                }
            }
        }
        // The initial overlay on scroll only works on the grouped list.
        activity.resumed = "".equals(startStr);
        // Must follow the list change, or the ListView keeps counts and rows from the old
        // contents.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
