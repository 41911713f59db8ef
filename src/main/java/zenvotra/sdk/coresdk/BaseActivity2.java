package zenvotra.sdk.coresdk;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import oy.ActivityInjector;
import oy.BasePresenter;

/**
 * Base of the diagnostic screens. Before the screen is made its fields are injected (inject or
 * injectDependencies, from component()); its presenter then owns the layout, which becomes the
 * content. A dialog the screen keeps in dialog or currentDialog is closed with it.
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    public Dialog dialog;
    public Dialog currentDialog;
    private BasePresenter presenter;
    private ActivityInjector injector;

    /** The presenter that owns the screen's layout, or null for a screen that sets its own. */
    protected BasePresenter createPresenter() {
        return null;
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    public ActivityInjector component() {
        if (injector == null) {
            injector = new ActivityInjector(this);
        }
        return injector;
    }

    protected void inject(ActivityInjector injector) {
    }

    protected void injectDependencies(ActivityInjector injector) {
    }

    /** A theme to apply before the layout is made; null keeps the manifest's. */
    protected Integer getThemeRes() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Integer theme = getThemeRes();
        if (theme != null) {
            setTheme(theme);
        }
        inject(component());
        injectDependencies(component());
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            setContentView(presenter.getRoot());
        }
    }

    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
        super.onDestroy();
    }
}
