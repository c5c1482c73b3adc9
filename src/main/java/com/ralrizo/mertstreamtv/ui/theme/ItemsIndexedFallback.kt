/*
 * Index lookup that always throws NullPointerException, whatever index it gets.
 */
package com.ralrizo.mertstreamtv.ui.theme

public class ItemsIndexedFallback : (Int) -> Any? {

    public override fun invoke(index: Int): Any? {
        throw NullPointerException()
    }
}
