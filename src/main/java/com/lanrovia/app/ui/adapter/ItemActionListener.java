/*
 * Callback for a row's action button, given the tapped row's position.
 */
package com.lanrovia.app.ui.adapter;

public interface ItemActionListener {
    void onActionClick(int position);
}
