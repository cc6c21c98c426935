/*
 * An empty final class with no members or behaviour.
 */
package cn.selrezo.launcher4;

public final class Placeholder {
}
