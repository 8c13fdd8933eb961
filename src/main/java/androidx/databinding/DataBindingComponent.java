package androidx.databinding;

/**
 * The app's binding component. The Android Gradle plugin generates this interface with one getter
 * per class that declares instance binding adapters; the app declares none, so it is empty.
 */
public interface DataBindingComponent {
}
