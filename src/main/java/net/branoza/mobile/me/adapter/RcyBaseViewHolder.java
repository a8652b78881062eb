/*
 * RecyclerView holder that only keeps its item view, with a static create factory wrapping any
 * view.
 */
package net.branoza.mobile.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RcyBaseViewHolder extends RecyclerView.ViewHolder {

	public RcyBaseViewHolder(View itemView) {
		super(itemView);
	}

	public static RcyBaseViewHolder create(View view){
		return new RcyBaseViewHolder(view);
	}

}
