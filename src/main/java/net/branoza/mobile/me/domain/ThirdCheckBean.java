/*
 * VariablesData subclass with Object as its type argument that adds one string field, hasbind.
 */
package net.branoza.mobile.me.domain;

import net.branoza.mobile.home.domain.VariablesData;

public class ThirdCheckBean extends VariablesData<Object> {
    public String hasbind;
}
