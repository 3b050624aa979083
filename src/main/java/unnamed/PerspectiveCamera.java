/*
 * Pinhole camera model that derives, from a field-of-view angle in radians and the image width,
 * the view width at unit distance and the focal length in pixels.
 */
package unnamed;

class PerspectiveCamera {
   private int pixelWidth;
   private int pixelHeight;
   private Coordinates camera;
   private double angle;
   private double focalLength;
   private double viewWidth;

   public double getFocalLength() {
      return this.focalLength;
   }

   public double getInverseFocalLength() {
      return 1.0 / this.focalLength;
   }

   public double getViewWidth() {
      return this.viewWidth;
   }

   public int getPixelWidth() {
      return this.pixelWidth;
   }

   public int getPixelHeight() {
      return this.pixelHeight;
   }

   public int toPixels(double size) {
      return (int)Math.round(this.focalLength * size);
   }

   public double toAngle(double size) {
      return Math.atan(size / 2.0);
   }

   public PerspectiveCamera(Coordinates camera, int pixelWidth, int pixelHeight, double angle) {
      this.camera = camera;
      this.pixelWidth = pixelWidth;
      this.pixelHeight = pixelHeight;
      this.setAngle(angle);
   }

   public void setAngle(double angle) {
      this.angle = angle;
      // For angle π/2, tan(π/4) = 1 gives viewWidth 2; with pixelWidth 800 the focal length is 400
      // pixels. An angle of 0 makes focalLength infinite.
      this.viewWidth = 2.0 * Math.tan(0.5 * this.angle);
      this.focalLength = this.pixelWidth / this.viewWidth;
   }
}
