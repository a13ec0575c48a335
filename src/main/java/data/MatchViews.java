/*
 * Bundles six untyped values so one shown match's views and names travel together. The constructor
 * stores them in order, and any field can be reassigned later.
 */
package data;

/**
 * The views and names of one shown match: home and away names, score view, status view, venue
 * name and penalties view (may be null).
 */
public class MatchViews {
    public Object first, second, third, fourth, fifth, sixth;

    public MatchViews(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
