package com.BRANORA.nodes;

/**
 * Told by a CCScrollView when its content moves or its zoom changes.
 */
public interface CCScrollViewDelegate {
	public void scrollViewDidScroll(CCScrollView view);
	public void scrollViewDidZoom(CCScrollView view);
}
