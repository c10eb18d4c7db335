/*
 * Pairs an on/off flag with a text. Setters return this so calls can be chained, and the
 * one-argument constructor leaves the text as an empty string.
 */
package com.dalbevik.keepitsafe.app.dialog;

public class TextToggle {

    private boolean enabled = false;
    private String text = "";

    public TextToggle(boolean enabled, String text) {
        setEnabled(enabled);
        setText(text);
    }

    public TextToggle(boolean enabled) {
        setEnabled(enabled);
    }

    public TextToggle setEnabled(boolean enabled) {
        this.enabled = enabled;

        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    public TextToggle setText(String text) {
        this.text = text;

        return this;
    }
}
