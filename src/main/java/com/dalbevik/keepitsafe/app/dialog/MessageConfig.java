package com.dalbevik.keepitsafe.app.dialog;

import android.view.View;

/**
 * Only the label can be set here. Every other field keeps its default of 0, null or false.
 */
public class MessageConfig {

    /*
    * Title text res
    */
    private int titleRes;

    /*
    * Message text res
    */
    private int messageRes;

    /*
    * Icon res
    */
    private int iconRes;

    /*
    * View.OnClickListener
    */
    private View.OnClickListener clickListener;

    /*
    * Positive button action to execute
    *
    * 要执行的正按钮操作
    */
    private Runnable positiveActions[];

    /*
    * Positive button label
    *
    * 正按钮标签
    */
    private String label;

    /*
    * Negative button action to execute
    *
    * 要执行的负按钮动作
    */
    private Runnable negativeActions[];

    /*
    * Dismissible by touching outside
    *
    * 点击出来消除
    */
    private boolean dismissible;

    /*
    * Cancelable by back button
    *
    * 用后退按钮取消
    */
    private boolean cancelable;

    /*
    * Hint for Input field
    *
    * 输入栏提示
    */
    private String hint;

    public String getHint() {
        return hint;
    }

    public MessageConfig setLabel(String label) {
        this.label = label;

        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns the stored array itself, so changes by one caller are seen by all.
     */
    public Runnable[] getPositiveActions() {
        return positiveActions;
    }

    public Runnable[] getNegativeActions() {
        return negativeActions;
    }

    public String getLabel() {
        return label;
    }

    public int getMessageRes() {
        return messageRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
