/*
 * Declares conversion of a single object, or of a list, set or array of objects, into the given
 * destination class, returning the matching container type.
 */
package com.dorvatec.giveithome.utils;

import java.util.List;
import java.util.Set;

public interface IGenerator {

    <T, S> T convert(S source, Class<T> destinationClass);

    <T, S> List<T> convert(List<S> sourceList, Class<T> destinationClass);

    <T, S> Set<T> convert(Set<S> source, Class<T> destinationClass);

    <T, S> T[] convert(S[] source, Class<T> destinationClass);

}
