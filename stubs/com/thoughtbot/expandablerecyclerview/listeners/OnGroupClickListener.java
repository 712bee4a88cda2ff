// Stand-in for com.thoughtbot.expandablerecyclerview: told when a group row is clicked.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /** @return true when the group is now expanded */
    boolean onGroupClick(int flatPos);
}
