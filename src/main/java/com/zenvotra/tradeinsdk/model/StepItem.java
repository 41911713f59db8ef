/*
 * Immutable pair of a step's displayed number and its title, both held as strings.
 */
package com.zenvotra.tradeinsdk.model;

/**
 * One numbered instruction step.
 */
public class StepItem {
    public final String number;
    public final String title;

    public StepItem(String number, String title) {
        this.number = number;
        this.title = title;
    }
}
