// Stand-in for the framework's hidden com.android.internal.util.Predicate, which Fresco 1.5.0's
// image pipeline uses and the SDK 35 host no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
