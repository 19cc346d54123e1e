// Stand-in for Icepick's Bundler (icepick 3.x, not served): the type of the custom bundlers a
// generated $$Icepick injector hands to its Injector.Helper; the checked-in injectors register none.
package icepick;

public interface Bundler<T> {
}
