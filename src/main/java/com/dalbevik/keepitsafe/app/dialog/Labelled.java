package com.dalbevik.keepitsafe.app.dialog;

public class Labelled {

    /**
     * Every call throws NullPointerException, and no text is ever returned.
     */
    public String getText() {
        throw new NullPointerException();
    }

}
