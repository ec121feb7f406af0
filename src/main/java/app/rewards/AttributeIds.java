/*
 * Exposes one shared public array of four int identifiers for other code to read.
 */
package app.rewards;

public final class AttributeIds {
    public static final int[] attrIds = new int[]{2130903630, 2130903631, 2130903632, 2130903832};
}
