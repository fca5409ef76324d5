/*
 * Empty abstract type; FastItemList100.ListItem holds one in its base field.
 */
package cn.garmevio.tsv100;

public abstract class ItemBase
{
}
