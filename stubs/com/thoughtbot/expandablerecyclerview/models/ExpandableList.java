// Stand-in for com.thoughtbot.expandablerecyclerview: maps the groups and their expanded flags to flat rows.
package com.thoughtbot.expandablerecyclerview.models;

import java.util.List;

/**
 * Maps flat rows to group headers and children in group order: each group takes one row, plus one
 * per item when it is expanded.
 */
public class ExpandableList {
    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    public ExpandableListPosition getUnflattenedPosition(int flatPos) {
        int adapted = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (adapted == 0) {
                return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1, flatPos);
            }
            int visible = numberOfVisibleItemsInGroup(i);
            if (adapted < visible) {
                return new ExpandableListPosition(ExpandableListPosition.CHILD, i, adapted - 1, flatPos);
            }
            adapted -= visible;
        }
        throw new IndexOutOfBoundsException("Unknown flat position " + flatPos);
    }

    public int getFlattenedGroupIndex(ExpandableGroup group) {
        int index = groups.indexOf(group);
        int flat = 0;
        for (int i = 0; i < index; i++) {
            flat += numberOfVisibleItemsInGroup(i);
        }
        return flat;
    }

    public ExpandableGroup getExpandableGroup(ExpandableListPosition position) {
        return groups.get(position.groupPos);
    }
}
