package com.garsario.channel;

/**
 * getBounds returns the short[] type that TextUtil.isPointInRect takes as its rectangle.
 */
interface Boundable {

	short[] getBounds();
	
}
