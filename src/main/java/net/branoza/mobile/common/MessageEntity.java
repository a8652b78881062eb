/*
 * Carries a message value and a message string as two plain public fields with no logic.
 */
package net.branoza.mobile.common;

public class MessageEntity {
    public String messageval;
    public String messagestr;
}
