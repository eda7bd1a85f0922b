// Stand-in for ThirtyInch's TiView (not served by the registry): the type of a presenter's view.
package net.grandcentrix.thirtyinch;

public interface TiView {
}
