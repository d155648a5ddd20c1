/*
 * Binds RecyclerFragment's recyclerView field to the view with that id inside the given root;
 * unbinding clears both the field and the link to the fragment.
 */
package com.sj.woekapp.ui.activity.more;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sj.woekapp.R;

public class RecyclerFragment_ViewBinding implements Unbinder {
	private RecyclerFragment target;

	@UiThread
	public RecyclerFragment_ViewBinding(RecyclerFragment target, View source) {
		this.target = target;


		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		RecyclerFragment target = this.target;
		// A second unbind finds the target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;


		target.recyclerView = null;
	}
}
