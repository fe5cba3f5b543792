/*
 * Holds a rectangle as short corner coordinates plus its size and maps an anchor code to a point
 * on it.
 */
package game;

public class Rect {
    short x0;
    short y0;
    short x1;
    short y1;
    short w;
    short h;

    /**
     * Every value is cast to short, so anything outside -32768..32767 wraps; Rect(10,20,30,40)
     * gives x1=40 and y1=60.
     */
    public Rect(final int nX, final int nY, final int nWidth, final int nHeight) {
        this.x0 = (short) nX;
        this.y0 = (short) nY;
        this.x1 = (short) (nX + nWidth);
        this.y1 = (short) (nY + nHeight);
        this.w = (short) nWidth;
        this.h = (short) nHeight;
    }

    // Returns the point of this rectangle selected by an anchor made of Graphics-style flags.
    public short[] getXY(final int nAnchor) {
        final short[] xy = {this.x0, this.y0};
        // Anchors are sums of MIDP Graphics flags (HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8, TOP 16,
        // BOTTOM 32, BASELINE 64). Rect(10,20,30,40) with 3 gives (25,40), and any value not
        // listed, such as 20, returns the top-left corner.
        switch (nAnchor) {
            case 3: {
                xy[0] += this.w >> 1;
                xy[1] += this.h >> 1;
                break;
            }
            case 17: {
                xy[0] += this.w >> 1;
                break;
            }
            case 33: {
                xy[0] += this.w >> 1;
                xy[1] += this.h;
                break;
            }
            case 65: {
                xy[0] += this.w >> 1;
                xy[1] += (this.h >> 1) + dConfig.SF_DELTA_BASELINE;
                break;
            }
            case 6: {
                xy[1] += this.h >> 1;
                break;
            }
            case 10: {
                xy[0] += this.w;
                xy[1] += this.h >> 1;
                break;
            }
            case 24: {
                xy[0] += this.w;
                break;
            }
            case 36: {
                xy[1] += this.h;
                break;
            }
            case 40: {
                xy[0] += this.w;
                xy[1] += this.h;
                break;
            }
        }
        return xy;
    }
}
