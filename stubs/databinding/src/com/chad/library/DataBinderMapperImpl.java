// Stand-in for androidx data binding (not served): the mapper of BaseRecyclerViewAdapterHelper, which has no binding
// layouts either, so it maps nothing, as the adapters library's mapper does.
package com.chad.library;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
