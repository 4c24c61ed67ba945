/*
 * Describes one grid header: the caller's view, the frame wrapping it, optional data, and whether
 * it can be selected.
 */
package com.lanrovia.app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

class HeaderInfo {
	public View view;
	public ViewGroup layout;
	public Object data;
	public boolean selectable;
}
