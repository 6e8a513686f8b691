package blob.grouping;

import blob.property.Property;

/** Tells whether a set of the console's groups, given as a mask (a bit per group), holds an active one. */
public final class GroupMatcher {
    private GroupMatcher() {
    }

    /**
     * @param mask the groups, bit i for {@code groups[i]}
     * @param groups whether each group is active
     * @return whether a group of the mask is active
     */
    public static boolean matches(int mask, Property<Boolean>[] groups) {
        for (int i = 0; i < groups.length && i < Integer.SIZE; i++)
            if ((mask & 1 << i) != 0 && Boolean.TRUE.equals(groups[i].get()))
                return true;
        return false;
    }
}
