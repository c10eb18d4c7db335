package com.dalbevik.keepitsafe.app.dialog;

public class Labelled {

    private final String text;

    public Labelled(String text) {
        this.text = text;
    }

    /**
     * The text given at construction, shown by the toast.
     */
    public String getText() {
        return text;
    }

}
