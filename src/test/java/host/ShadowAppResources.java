package host;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.shadow.api.Shadow.invokeConstructor;

/**
 * Host: Resources made with the public constructor (as the app's string-override resources,
 * restring's RestringResources, are) load drawable classes through the system class loader. On a
 * phone that loader holds the framework; under Robolectric it holds the un-instrumented framework
 * jar, so a framework drawable named by class (a ProgressBar's spinner) fails to cast. Here such
 * Resources load through the framework's own loader, as on a phone.
 */
@Implements(Resources.class)
public class ShadowAppResources extends ShadowResources {
    @RealObject private Resources real;

    @Implementation
    protected void __constructor__(ClassLoader loader) {
        invokeConstructor(Resources.class, real,
                ClassParameter.from(ClassLoader.class, loader != null ? loader : Resources.class.getClassLoader()));
    }
}
