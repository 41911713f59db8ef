package app.campaign.condition;

import app.logic.AttributeFilter;
import payload.PayloadValue;

public interface ItemFilter {
    /**
     * Returns whether the tracked event attributes satisfy the given attribute filter.
     */
    boolean matches(AttributeFilter filter, PayloadValue trackedEventAttributes);
}
