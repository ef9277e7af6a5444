package androidx.databinding;

/**
 * The app's mapper, as data binding makes it: the app module's mapper and what it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.quaranix.messenger.android.DataBinderMapperImpl());
    }
}
