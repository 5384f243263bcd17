/*
 * Callback that reports whether parsing succeeded and which frame index it concerns.
 */
package com.jalsalix.letmedo.ui.views.gif;

public interface GifAction
{
	public void parseOk(boolean parseStatus, int frameIndex);
}
