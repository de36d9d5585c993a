/*
 * Lists the talisman kinds, and Talismans registers one item for each.
 */
package name.mite.be.talisman;

public enum TalismanType {
	SIFT_CORE
}
