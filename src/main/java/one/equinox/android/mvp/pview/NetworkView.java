package one.equinox.android.mvp.pview;

/**
 * A view that can show progress and report a lost connection.
 */
public interface NetworkView extends NoConnectionView, LoadingView {
}
