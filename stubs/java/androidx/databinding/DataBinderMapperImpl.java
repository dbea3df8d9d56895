// Stand-in for the app's merged mapper, which the data-binding compiler generates for the app
// module (no annotation processors run here): it lists the modules' mappers that the app uses.
package androidx.databinding;

/** The mapper {@link DataBindingUtil} asks: every module mapper of the app. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.melrovan.android.widget.DataBinderMapperImpl());
        addMapper(new com.ralmefen.boneslibrary.DataBinderMapperImpl());
    }
}
