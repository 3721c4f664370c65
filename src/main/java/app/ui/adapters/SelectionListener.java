/*
 * Callbacks that switch selection on or off and show or hide selection actions.
 */
package app.ui.adapters;

public interface SelectionListener {
    void setSelectionEnabled(boolean enable);

    void showActions();

    void hideActions();
}
