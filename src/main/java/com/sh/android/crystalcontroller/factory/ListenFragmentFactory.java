/*
 * Hands out one fragment per tab position, creating it on the first request and caching it in a
 * static SparseArray. Because the cache is static, every later call for the same position, from
 * any caller, gets the same instance. Positions 0 to 4 map to five fragment types, and the cache
 * itself is created lazily on the first call.
 */
package com.sh.android.crystalcontroller.factory;

import android.util.SparseArray;

import com.sh.android.crystalcontroller.base.ListenBaseFragment;
import com.sh.android.crystalcontroller.fragment.BroadcastFragment;
import com.sh.android.crystalcontroller.fragment.ListsFragment;
import com.sh.android.crystalcontroller.fragment.MusicFragment;
import com.sh.android.crystalcontroller.fragment.ProgramFragment;
import com.sh.android.crystalcontroller.fragment.RecommentFragment;

public class ListenFragmentFactory {
    private static final String TAG = "ListenFragmentFactory";

    private static final int CATEGORY = 0;
    private static final int MUSIC = 1;
    private static final int BROADCAST = 2;
        private static final int PROGRAM = 3;
    private static final int LISTS = 4;

    static SparseArray<ListenBaseFragment> fragments;
    /**
     * Any position outside 0 to 4 leaves fragment null; that null is appended, but get treats it
     * as absent, so every such call misses again and returns null.
     */
    public static ListenBaseFragment createFragment(int position){
        if(fragments == null){
            fragments = new SparseArray<>();
        }
        ListenBaseFragment fragment = null;
        if(fragments.get(position)!= null){
            fragment = fragments.get(position);
        }else{
            switch (position){
                case CATEGORY:
                    fragment = new RecommentFragment();
                    break;
                case MUSIC:
                    fragment = new MusicFragment();
                    break;
                case BROADCAST:
                    fragment = new BroadcastFragment();
                    break;
                case PROGRAM:
                    fragment = new ProgramFragment();
                    break;
                case LISTS:
                    fragment = new ListsFragment();
                    break;
            }
            fragments.append(position,fragment);
        }

        return fragment;
    }



}
