// Stand-in for ThirtyInch's ViewAction (not served by the registry): work that a presenter sends
// to its view.
package net.grandcentrix.thirtyinch;

public interface ViewAction<V> {
    void call(V view);
}
