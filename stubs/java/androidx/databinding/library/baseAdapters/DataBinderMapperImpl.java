// Stand-in for androidx.databinding:databinding-adapters (not served by the package registry): the
// library's mapper, which owns no layout.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/** The adapters library's mapper: it has no layouts, so every lookup falls through. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
