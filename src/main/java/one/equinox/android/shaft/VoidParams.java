/*
 * Empty class with no state, usable as a parameter type that carries nothing.
 */
package one.equinox.android.shaft;

public class VoidParams {}
