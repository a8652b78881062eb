/*
 * A ListView that adds no behaviour of its own; the one-argument constructor passes null
 * attributes to the two-argument constructor.
 */
package net.branoza.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class HomeListView extends ListView {

	private View mView;

	public HomeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeListView(Context context) {
		this(context, null);
	}
}
