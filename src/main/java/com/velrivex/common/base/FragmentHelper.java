/*
 * Lookup helpers over a FragmentManager. findFragment either searches active fragments for an
 * exact class match, newest first, or looks up a tag. getTopFragmentAt resolves the last back
 * stack entry by using its name as a tag, which works for fragments added with their class name as
 * both tag and back stack name.
 */
package com.velrivex.common.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentationMagician;

import java.util.List;

public class FragmentHelper {
    /**
     * toFragmentTag 为 null 时按类名在活动Fragment中查找, 否则按tag查找
     */
    static <T extends Fragment> T findFragment(Class<T> fragmentClazz, String toFragmentTag, FragmentManager fm) {
        T to = null;
        if (toFragmentTag == null) {
            List<Fragment> fragmentList = FragmentationMagician.getActiveFragments(fm);
            if (fragmentList == null) return null;
            // Walks from the end, so the last matching active fragment wins. Names must be equal,
            // so subclasses of fragmentClazz do not match.
            for (int i = fragmentList.size() - 1; i >= 0; i--) {
                Fragment fragment = fragmentList.get(i);
                if (fragment != null && fragment.getClass() != null) {
                    if (fragment.getClass().getName().equals(fragmentClazz.getName())) {
                        to = (T) fragment;
                        break;
                    }
                }
            }
        } else {
            // The tag lookup does not check the class; the cast is unchecked.
            to = (T) fm.findFragmentByTag(toFragmentTag);
            if (to == null) {
                return null;
            }
        }
        return to;
    }

    /**
     * Return the Top Fragment(Visible).
     */
    public static Fragment getTopFragment(FragmentManager fragmentManager) {
        return getTopFragmentAt(fragmentManager, 0);
    }

    /**
     * Return the Fragment of the last back stack entry.
     */
    public static Fragment getTopFragmentAt(FragmentManager fragmentManager, int cast) {
        // An empty back stack gives -1, so null is returned.
        int index = fragmentManager.getBackStackEntryCount() - 1;

        if (index >= 0) {
            FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(index);

            // Finds the fragment only if it was added with a tag equal to this entry's name.
            return fragmentManager.findFragmentByTag(backStackEntry.getName());
        }

        return null;
    }

    // 按类查找最近添加的Fragment
    public static <T extends Fragment> T findFragmentByClass(FragmentManager fragmentManager, Class<T> fragmentClazz) {
        return findFragment(fragmentClazz, null, fragmentManager);
    }
}
