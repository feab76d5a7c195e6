/*
 * Abstract base whose two click callbacks default to no-ops, so subclasses override only the
 * events they handle.
 */
package com.sh.android.crystalcontroller.remote.intefaces;

import android.view.View;

public abstract class OnRecyclerViewClickListener {

    public void onClickDelete(View view, int position){

    }

    public void onClickOrder(View view, int position,String name){

    }
}
