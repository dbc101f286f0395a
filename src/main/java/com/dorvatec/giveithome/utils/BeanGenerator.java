/*
 * Maps objects onto new instances of another class by copying same-named properties with Spring's
 * BeanUtils. The list, set and array forms each call the single-object convert per element.
 */
package com.dorvatec.giveithome.utils;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * 按同名属性复制对象
 */
@Component
public class BeanGenerator implements IGenerator {

    @Override
    public <T, S> T convert(S source, Class<T> destinationClass) {
        if (source == null) {
            return null;
        }
        // destinationClass needs an accessible no-argument constructor; only properties with
        // matching names and assignable types are copied.
        T target = BeanUtils.instantiateClass(destinationClass);
        BeanUtils.copyProperties(source, target);
        return target;
    }

    @Override
    public <T, S> List<T> convert(List<S> sourceList, Class<T> destinationClass) {
        // sourceList must not be null; null elements map to null entries.
        return sourceList.stream().map(s -> convert(s, destinationClass)).collect(Collectors.toList());
    }

    @Override
    public <T, S> Set<T> convert(Set<S> source, Class<T> destinationClass) {
        // Targets that are equal by equals collapse into one entry, so the set can come out
        // smaller than the source.
        return source.stream().map(s -> convert(s, destinationClass)).collect(Collectors.toSet());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T, S> T[] convert(S[] source, Class<T> destinationClass) {
        // Array.newInstance gives an array of the real destination type, which a generic cast of
        // an Object array could not give.
        T[] target = (T[]) Array.newInstance(destinationClass, source.length);
        for (int i = 0; i < source.length; i++) {
            target[i] = convert(source[i], destinationClass);
        }
        return target;
    }
}
