package androidx.databinding;

/**
 * The app's binding mapper that DataBindingUtil looks up: it hands every lookup to the modules'
 * mappers that are built (each adds its own dependencies). The app package's mapper
 * (com.mi.global.shop.DataBinderMapperImpl, which lists these and home's) takes their place once
 * home's mapper and its MainTabBindingImpl compile.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.mi.global.discover.DataBinderMapperImpl());
        addMapper(new com.mi.global.shopcomponents.DataBinderMapperImpl());
        addMapper(new com.mi.global.user.DataBinderMapperImpl());
    }
}
