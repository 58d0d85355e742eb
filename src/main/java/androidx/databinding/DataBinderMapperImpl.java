package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it holds the app's mapper, which adds the base adapters'
 * mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.braneria.nahlawanahilarabicreader.DataBinderMapperImpl());
    }
}
