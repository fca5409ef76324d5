package androidx.fragment.app;

import java.util.List;

/**
 * Stand-in for the Fragmentation library's FragmentationMagician (not served): it sits in the
 * fragment library's package to reach FragmentManager's package-private members. It lists a
 * manager's active fragments and pops its back stack even after its state was saved.
 */
public class FragmentationMagician {
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        return fragmentManager.getActiveFragments();
    }

    public static void popBackStackAllowingStateLoss(FragmentManager fragmentManager, String name, int flags) {
        // The most recent back stack entry of that name and, with POP_BACK_STACK_INCLUSIVE, itself.
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (name == null ? entry.getName() == null : name.equals(entry.getName())) {
                fragmentManager.popBackStack(entry.getId(), flags, true);
                return;
            }
        }
    }
}
