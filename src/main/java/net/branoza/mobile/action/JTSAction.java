/*
 * Base type for actions; a subclass puts its whole job in execute.
 */
package net.branoza.mobile.action;

/**
 * One user-level job (download a file, show a tab) run through JTSActionProcesser.
 */
public abstract class JTSAction {
    public abstract void execute();
}
