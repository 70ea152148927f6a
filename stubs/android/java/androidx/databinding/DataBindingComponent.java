/*
 * Stand-in for the interface that the data-binding compiler generates into every app that uses data
 * binding (it is not in any served jar). With no binding adapters that need an instance, the generated
 * interface is empty, which is all DataBinderMapperImpl needs.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
