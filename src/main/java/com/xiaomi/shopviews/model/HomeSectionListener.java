package com.xiaomi.shopviews.model;

/**
 * Receives the clicks of a home section's items; handed to the section views by their page.
 */
public interface HomeSectionListener {
}
