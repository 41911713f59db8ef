/*
 * Empty abstract base type; declares no members for subclasses to inherit.
 */
package com.mi.global.shopcomponents.review.model;

public abstract class BaseReviewModel {
}
