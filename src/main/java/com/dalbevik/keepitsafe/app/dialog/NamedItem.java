/*
 * Holds one name, given at construction and only readable afterwards.
 */
package com.dalbevik.keepitsafe.app.dialog;

public class NamedItem {

    private String name;

    public NamedItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
