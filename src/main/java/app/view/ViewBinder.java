/*
 * Contract for attaching a ViewNode to a host Android View.
 */
package app.view;

public interface ViewBinder {
    public void bind(@org.jetbrains.annotations.NotNull widget.ViewNode view, @org.jetbrains.annotations.NotNull android.view.View hostView);
}
