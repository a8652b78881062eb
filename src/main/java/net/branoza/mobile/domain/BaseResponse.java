/*
 * Generic wrapper whose payload of type T sits inside the Variables object.
 */
package net.branoza.mobile.domain;

import net.branoza.mobile.home.domain.VariablesData;

/**
 * Envelope of every API response: {"Variables": {...}}.
 */
public class BaseResponse<T> {
    public VariablesData<T> Variables;
}
