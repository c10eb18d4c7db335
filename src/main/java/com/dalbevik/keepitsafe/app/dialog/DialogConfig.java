/*
 * Mutable holder for the title, message, button texts and click listeners of a two-button dialog.
 * ExportSettingsFragment builds one with a title and message and posts it on the event bus.
 */
package com.dalbevik.keepitsafe.app.dialog;

import android.content.DialogInterface;

public class DialogConfig {

    /**
     * Title and message start as empty strings, but the constructor replaces them, so they become
     * null if null is passed. Button texts stay null until set.
     */
    private String title = "", message = "", positiveText, negativeText;

    /**
     * Both listeners stay null until their setters are called; nothing here supplies a default.
     */
    private DialogInterface.OnClickListener positiveListener, negativeListener;

    public DialogConfig(String title, String message) {
        setTitle(title);
        setMessage(message);
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String text) {
        positiveText = text;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
