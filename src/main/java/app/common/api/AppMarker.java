/*
 * Declares an empty public interface with no methods, constants or supertypes.
 */
package app.common.api;

public interface AppMarker {
}
