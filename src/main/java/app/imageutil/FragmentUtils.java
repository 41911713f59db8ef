/*
 * Adds a fragment to a container unless the manager already holds one tagged with the same class
 * name, in which case that instance is returned instead. The add is committed allowing state loss.
 */
package app.imageutil;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public abstract class FragmentUtils {
    public static void attachFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        attachFragmentIfAbsent(fragmentManager, containerId, fragment);
    }

    // Fragments are tagged with their class name
    public static Fragment attachFragmentIfAbsent(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        String tag = fragment.getClass().getName();
        Fragment existing = fragmentManager.findFragmentByTag(tag);
        if (existing != null) {
            return existing;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, fragment, tag);
        // The commit runs later, so a second call before then will not yet find this fragment by
        // its tag.
        transaction.commitAllowingStateLoss();
        return fragment;
    }
}
