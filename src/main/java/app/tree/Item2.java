/*
 * Describes a named entry with indexed labels and children: enabled and valid flags, a source, a
 * size, lookups by index and name, and child visibility. ItemDefaults gives static fallbacks, an
 * empty annotation list and false for hidden and disabled, without reading the item passed in.
 */
package app.tree;

import java.util.List;

import app.util.CollectionUtils;

public interface Item2 {
    String getName();

    abstract class ItemDefaults {
        public static java.util.List defaultAnnotations(Item2 item) {
            return CollectionUtils.emptyList();
        }

        public static boolean defaultHidden(Item2 item) {
            return false;
        }

        public static boolean defaultDisabled(Item2 item) {
            return false;
        }
    }

    boolean isEnabled();

    int indexOfName(String str);
    
    app.tree.DrawableRes getSource();

    int getSize();

    String getLabel(int index);

    List getAnnotations();

    boolean isValid();

    List getChildren(int index);

    Item2 getChild(int index);

    boolean isChildVisible(int index);
}
