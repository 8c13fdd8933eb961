package androidx.databinding;

/**
 * The entry point DataBindingUtil instantiates (the Android Gradle plugin generates it): it
 * merges the app's mapper, which brings in the base module's and the adapters' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jalvetor.mutter.DataBinderMapperImpl());
    }
}
