/*
 * Holds one detected corner's pixel position, its response strength, and the detector that found
 * it.
 */
package unnamed;

class Corner {
    int x, y;
    float response;
    final CornerDetector detector;

    public Corner(CornerDetector detector, int x, int y, float response) {
        this.detector = detector;
        this.x = x;
        this.y = y;
        this.response = response;
    }

}
