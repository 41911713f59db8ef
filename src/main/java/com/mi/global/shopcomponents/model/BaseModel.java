/*
 * Empty abstract base type for model classes, declaring no members.
 */
package com.mi.global.shopcomponents.model;

public abstract class BaseModel {
}
