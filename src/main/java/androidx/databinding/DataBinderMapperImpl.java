package androidx.databinding;

/**
 * What the data binding compiler generates for the app module: DataBindingUtil creates it by this
 * name and asks it, through the merged list, for each layout's binding.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.fenlalor.princess.DataBinderMapperImpl());
  }
}
