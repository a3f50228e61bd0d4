// Stand-in for the maker's debug panel library (com.obraren.debugtools), which no registry serves:
// one choice of a change item: a title and the value it sets.
package com.obraren.debugtools.model.subitem;

public abstract class ExpandItem<T> {

    public abstract String showTitle();

    public abstract T data();
}
