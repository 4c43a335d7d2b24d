/*
 * Generic single-method interface that maps an id of type U and an input of type T to a V.
 */
package de.zendedex.app.base.backend;

import kotlin.Metadata;

public interface Mapping<U extends Object, T extends Object, V extends Object> {

    V map(U id, T input);
}
