/*
 * A chainable holder for the tag, the flags and the optional transition spec that
 * FragmentHelper.addFragment reads to build its transaction. Each setter returns this.
 */
package com.dalbevik.keepitsafe.app.utils.fragment;

public class FragmentOptions {
    private boolean addToBackStack;
    private boolean clearBackStack;
    /**
     * Defaults to true, and addFragment reads this flag to decide whether the transaction is added
     * to the back stack.
     */
    private boolean commit = true;
    private FragmentTransitionSpec spec;
    private String tag;

    public FragmentOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return this.tag;
    }

    public FragmentOptions setCommit(boolean commit) {
        this.commit = commit;
        return this;
    }

    public boolean isCommit() {
        return this.commit;
    }

    public boolean isClearBackStack() {
        return this.clearBackStack;
    }

    public boolean isAddToBackStack() {
        return this.addToBackStack;
    }

    public FragmentTransitionSpec getSpec() {
        return this.spec;
    }
}
