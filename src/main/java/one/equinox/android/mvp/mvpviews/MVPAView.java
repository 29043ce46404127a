/*
 * Empty class with no members; it adds no behaviour of its own.
 */
package one.equinox.android.mvp.mvpviews;

public class MVPAView {
}
