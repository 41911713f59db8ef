package app.campaign.condition;

import app.logic.AttributeFilter;
import model.Item;

public interface ItemFilter {
    /**
     * Returns whether the item satisfies the given attribute filter.
     */
    boolean matches(AttributeFilter filter, Item item);
}
