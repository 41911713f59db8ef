package androidx.databinding;

/**
 * The app's binding mapper that DataBindingUtil looks up: it hands every lookup to the app
 * package's mapper, which lists the modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.mi.global.shop.DataBinderMapperImpl());
    }
}
